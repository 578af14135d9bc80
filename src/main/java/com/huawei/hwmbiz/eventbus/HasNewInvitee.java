package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: someone new was invited.
 */
public class HasNewInvitee {
    private final boolean hasNew;

    public HasNewInvitee(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
