package com.huawei.hwmsdk.enums;

/**
 * Kind of meeting server the logged-in account uses; the login cache hands on its value.
 */
public enum LoginConfServerType {
    LOGIN_CONF_SERVER_TYPE_MCU(0),
    LOGIN_CONF_SERVER_TYPE_MMR(1),
    LOGIN_CONF_SERVER_TYPE_RTC(2);

    private final int value;

    LoginConfServerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
