package com.huawei.hwmsdk.enums;

/**
 * State of a device (microphone, camera, speaker): not present, off or on.
 */
public enum DeviceStatus {
    DEVICE_NONE,
    DEVICE_OFF,
    DEVICE_ON;
}
