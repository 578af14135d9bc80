package com.huawei.hwmsdk.enums;

/**
 * State of an attendee. The attendee list sorts by the value: in the meeting first, then calling, then
 * left.
 */
public enum ConfAttendeeState {
    CONF_ATTENDEE_STATE_IN_CONF(0),
    CONF_ATTENDEE_STATE_CALLING(1),
    CONF_ATTENDEE_STATE_LEAVED(2);

    private final int value;

    ConfAttendeeState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
