package com.huawei.hwmsdk.enums;

/**
 * Orientation of the device for the camera. The values are the display rotation indexes 0 to 3 (0, 90,
 * 180, 270 degrees).
 */
public enum DeviceOrient {
    DEVICE_ORIENT_PORTRAIT(0),
    DEVICE_ORIENT_LANDSCAPE(1),
    DEVICE_ORIENT_REVERSE_PORTRAIT(2),
    DEVICE_ORIENT_REVERSE_LANDSCAPE(3);

    private final int value;

    DeviceOrient(int value) {
        this.value = value;
    }

    /**
     * Returns the constant with the given value, or null when none has it.
     */
    public static DeviceOrient enumOf(int value) {
        for (DeviceOrient item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
