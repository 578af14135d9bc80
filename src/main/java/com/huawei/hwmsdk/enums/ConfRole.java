package com.huawei.hwmsdk.enums;

/**
 * Role of an attendee in a meeting.
 */
public enum ConfRole {
    ROLE_HOST(0),
    ROLE_COHOST(1),
    ROLE_ATTENDEE(2),
    ROLE_AUDIENCE(3),
    ROLE_WAITING(4);

    private final int value;

    ConfRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
