/*
 * Window kinds in ordinal order: local, then remote.
 */
package com.huawei.hwmsdk.enums;

public enum VideoWndType {
    VIDEO_WND_LOCAL,
    VIDEO_WND_REMOTE;
}
