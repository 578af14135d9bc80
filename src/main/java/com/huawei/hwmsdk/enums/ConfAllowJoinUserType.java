/*
 * Three constants, with ordinals 0 to 2 in declaration order.
 */
package com.huawei.hwmsdk.enums;

public enum ConfAllowJoinUserType {
    CONF_ALLOW_JOIN_ANYONE,
    CONF_ALLOW_JOIN_IN_COMPANY_USER,
    CONF_ALLOW_JOIN_INVITED_USER;
}
