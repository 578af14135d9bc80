package com.huawei.hwmsdk.enums;

/**
 * Why the server logged the account out of this client.
 */
public enum KickoutReason {
    /** The same account logged in on another device. */
    KICKOUT_BY_OTHER_DEVICE_LOGIN;
}
