/*
 * Gives each place a number and a readable text; the numbers equal the ordinals 0 to 2.
 */
package com.huawei.hwmsdk.enums;

/**
 * Where the self attendee is.
 */
public enum JoinStatusType {
    JOIN_STATUS_INCONF(0, "in the meeting"),
    JOIN_STATUS_WAITINGROOM(1, "in the waiting room"),
    JOIN_STATUS_GUEST_WAITING_BEFORE_CONF(2, "guest waiting for the meeting to start");

    private final int value;

    private final String description;

    JoinStatusType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * The number of the place, for example 1 for JOIN_STATUS_WAITINGROOM.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
