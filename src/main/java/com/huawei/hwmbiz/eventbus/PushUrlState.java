package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the push server URL of the logged-in account.
 */
public class PushUrlState {
    private final String pushUrl;

    public PushUrlState(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
