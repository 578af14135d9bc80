package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: whether the user receives meeting messages on the phone.
 */
public class IsReceiveMobileMessageState {
    private final boolean isReceive;

    public IsReceiveMobileMessageState(boolean isReceive) {
        this.isReceive = isReceive;
    }
}
