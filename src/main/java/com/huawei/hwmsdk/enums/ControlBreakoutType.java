/*
 * Holds only BREAKOUT_CONF_STOP, so values() returns one element.
 */
package com.huawei.hwmsdk.enums;

public enum ControlBreakoutType {
    BREAKOUT_CONF_STOP;
}
