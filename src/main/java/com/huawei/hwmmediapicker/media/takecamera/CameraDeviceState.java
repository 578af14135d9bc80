/*
 * Names which cameras are usable, each with an int value and a readable description;
 * TakeCameraActivity shows that description in a toast when no camera is usable.
 */
package com.huawei.hwmmediapicker.media.takecamera;

/**
 * 摄像头状态
 */
public enum CameraDeviceState {
    CAMERA_OK(0, "前后摄像头可用"),

    CAMERA_BACK(1, "仅后置摄像头可用"),

    CAMERA_FRONT(2, "仅前置摄像头可用"),

    CAMERA_NONE(-1, "无可用摄像头");

    private int value;

    private String description;

    CameraDeviceState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Both flags give CAMERA_OK; otherwise back is checked before front, and neither gives
     * CAMERA_NONE.
     */
    public static CameraDeviceState getState(boolean hasBack, boolean hasFront) {
        if (hasBack && hasFront) {
            return CAMERA_OK;
        } else if (hasBack) {
            return CAMERA_BACK;
        } else if (hasFront) {
            return CAMERA_FRONT;
        } else {
            return CAMERA_NONE;
        }
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
