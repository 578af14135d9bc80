package com.huawei.hwmsdk.model.result;

/**
 * Attendee counts of the current meeting.
 */
public class AttendeeSizeInfo {
    private int videoAttendeeSize;

    public int getVideoAttendeeSize() {
        return videoAttendeeSize;
    }
}
