/*
 * Holds the attendee list and a separate count. attendeeSize has its own setter, and nothing here
 * keeps it equal to the list's length.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * The attendee list of the current meeting.
 */
public class AttendeeList {
    /**
     * Has no setter here; the getter returns the stored reference, which is null until filled.
     */
    private List<AttendeeInfo> attendeeInfos;

    private int attendeeSize;

    public List<AttendeeInfo> getAttendeeInfos() {
        return attendeeInfos;
    }

    public AttendeeList setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
        return this;
    }

    public int getAttendeeSize() {
        return attendeeSize;
    }
}
