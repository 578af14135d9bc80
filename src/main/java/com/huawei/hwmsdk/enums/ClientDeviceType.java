package com.huawei.hwmsdk.enums;

/**
 * Kind of device an attendee joined with. The values are the device codes of chat messages: 0 desktop,
 * 1 mobile, 3 pad.
 */
public enum ClientDeviceType {
    CLIENT_DEVICE_DESKTOP(0),
    CLIENT_DEVICE_MOBILE(1),
    CLIENT_DEVICE_PSTN(2),
    CLIENT_DEVICE_PAD(3),
    CLIENT_DEVICE_TYPE_THIRD(4),
    CLIENT_DEVICE_OTHER(5),
    CLIENT_DEVICE_UNKNOWN(6);

    private final int value;

    ClientDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
