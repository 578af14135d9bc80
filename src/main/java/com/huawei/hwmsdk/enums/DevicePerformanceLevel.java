package com.huawei.hwmsdk.enums;

/**
 * Performance level of the device; a level above 0 can run the AI features.
 */
public enum DevicePerformanceLevel {
    DEVICE_PERFORMANCE_LEVEL_LOW(0),
    DEVICE_PERFORMANCE_LEVEL_MIDDLE(1),
    DEVICE_PERFORMANCE_LEVEL_HIGH(2);

    private final int value;

    DevicePerformanceLevel(int value) {
        this.value = value;
    }

    /**
     * Returns the constant with the given value, or null when none has it.
     */
    public static DevicePerformanceLevel enumOf(int value) {
        for (DevicePerformanceLevel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
