package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the user id of the logged-in account.
 */
public class UuidState {
    private final String uuid;

    public UuidState(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
