package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: whether the company may send SMS invitations.
 */
public class SmsPermissionState {
    private final boolean smsEnable;

    public SmsPermissionState(boolean smsEnable) {
        this.smsEnable = smsEnable;
    }

    public boolean isSmsEnable() {
        return smsEnable;
    }
}
