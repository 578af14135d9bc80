package com.huawei.hwmsdk.enums;

/**
 * Interpretation channel language; ORIGIN is the floor channel, INVALID means no channel.
 */
public enum ConfSupportLanguageType {
    SUPPORT_LANGUAGE_TYPE_INVALID(-1),
    SUPPORT_LANGUAGE_TYPE_ORIGIN(0),
    SUPPORT_LANGUAGE_TYPE_CN(1),
    SUPPORT_LANGUAGE_TYPE_EN(2);

    private final int value;

    ConfSupportLanguageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
