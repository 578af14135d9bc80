/*
 * Three levels declared FUZZ, HIGH and SUPER, with ordinals 0, 1 and 2.
 */
package com.huawei.hwmsdk.enums;

public enum GeneralWatchResolutionLevel {
    WATCH_RESOLUTION_FUZZ,
    WATCH_RESOLUTION_HIGH,
    WATCH_RESOLUTION_SUPER;
}
