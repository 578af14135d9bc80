/*
 * Stop choices, in ordinal order: no countdown, then a countdown.
 */
package com.huawei.hwmsdk.enums;

public enum StopCountdownType {
    STOP_WITHOUT_COUNTDOWN,
    STOP_NEED_COUNTDOWN;
}
