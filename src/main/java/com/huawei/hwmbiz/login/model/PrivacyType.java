package com.huawei.hwmbiz.login.model;

/**
 * The documents a user signs, with the number the server knows them by.
 */
public enum PrivacyType {
    MOBILE_PRIVACY_STATEMENT(0),
    MOBILE_USER_IMPROVEMENT_PLAN(1),
    TV_PRIVACY_STATEMENT(2),
    TV_USER_AGREEMENT(3);

    private final int value;

    PrivacyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
