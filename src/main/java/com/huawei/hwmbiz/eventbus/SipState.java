package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: whether the account may make calls.
 */
public class SipState {
    private final boolean callEnable;

    public SipState(boolean callEnable) {
        this.callEnable = callEnable;
    }

    public boolean isCallEnable() {
        return callEnable;
    }
}
