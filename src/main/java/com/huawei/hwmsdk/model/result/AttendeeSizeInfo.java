package com.huawei.hwmsdk.model.result;

/**
 * Attendee counts of the current meeting.
 */
public class AttendeeSizeInfo {
    private int videoAttendeeSize;

    public AttendeeSizeInfo setVideoAttendeeSize(int videoAttendeeSize) {
        this.videoAttendeeSize = videoAttendeeSize;
        return this;
    }

    public int getVideoAttendeeSize() {
        return videoAttendeeSize;
    }
}
