/*
 * Window display modes in ordinal order: crop, then auto adapt.
 */
package com.huawei.hwmsdk.enums;

public enum VideoWndDisplayMode {
    VIDEO_WND_DISPLAY_CROP,
    VIDEO_WND_DISPLAY_AUTO_ADAPT;
}
