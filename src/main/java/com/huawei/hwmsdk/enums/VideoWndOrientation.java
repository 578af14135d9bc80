/*
 * Window orientations in ordinal order: portrait, then landscape.
 */
package com.huawei.hwmsdk.enums;

public enum VideoWndOrientation {
    VIDEO_WND_PORTRAIT,
    VIDEO_WND_LANDSCAPE;
}
