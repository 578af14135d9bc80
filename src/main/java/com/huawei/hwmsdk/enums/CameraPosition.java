/*
 * Two constants: CAMERA_POSITION_FRONT has ordinal 0 and CAMERA_POSITION_BACK has ordinal 1.
 */
package com.huawei.hwmsdk.enums;

public enum CameraPosition {
    CAMERA_POSITION_FRONT,
    CAMERA_POSITION_BACK;
}
