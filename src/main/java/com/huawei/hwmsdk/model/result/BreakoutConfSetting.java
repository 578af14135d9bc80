package com.huawei.hwmsdk.model.result;

/**
 * Settings of the breakout rooms as told by a change notice.
 */
public class BreakoutConfSetting {
}
