package com.huawei.hwmsdk.enums;

/**
 * Kind of stream a remote attendee sends: video, or a still picture.
 */
public enum StreamType {
    STREAM_TYPE_VIDEO(0),
    STREAM_TYPE_PICTURE(1);

    private final int value;

    StreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
