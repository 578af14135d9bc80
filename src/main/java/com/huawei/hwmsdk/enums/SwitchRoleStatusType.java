/*
 * Role switch states in ordinal order: start, end, then SWITCH_ROLE_BUTT.
 */
package com.huawei.hwmsdk.enums;

public enum SwitchRoleStatusType {
    SWITCH_ROLE_START,
    SWITCH_ROLE_END,
    SWITCH_ROLE_BUTT;
}
