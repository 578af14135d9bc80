package com.huawei.hwmsdk.enums;

/**
 * State of the breakout rooms of a meeting.
 */
public enum BreakoutConfStatus {
    BC_STATUS_NOT_START,
    BC_STATUS_IN,
    BC_STATUS_STOPPING;
}
