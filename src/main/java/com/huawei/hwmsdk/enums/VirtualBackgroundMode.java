package com.huawei.hwmsdk.enums;

/**
 * Virtual background mode: 0 off, 1 blurred background, 2 background replaced by an image.
 */
public enum VirtualBackgroundMode {
    VIRTUAL_BACKGROUND_MODE_CLOSE(0),
    VIRTUAL_BACKGROUND_MODE_OPEN(1),
    VIRTUAL_BACKGROUND_MODE_REPLACE(2);

    private final int value;

    VirtualBackgroundMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant with the given value, or null when none has it.
     */
    public static VirtualBackgroundMode enumOf(int value) {
        for (VirtualBackgroundMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
