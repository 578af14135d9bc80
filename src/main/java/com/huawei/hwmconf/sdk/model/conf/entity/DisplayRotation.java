package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Display rotation in quarter turns, the same indexes as android.view.Surface.ROTATION_*.
 */
public enum DisplayRotation {
    ROTATION_0(0),
    ROTATION_90(1),
    ROTATION_180(2),
    ROTATION_270(3);

    private final int index;

    DisplayRotation(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
