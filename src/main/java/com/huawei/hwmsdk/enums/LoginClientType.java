/*
 * Two constants: MOBILE has ordinal 0 and PAD has ordinal 1.
 */
package com.huawei.hwmsdk.enums;

public enum LoginClientType {
    LOGINLOGIC_E_CLOUDLINK_MOBILE,
    LOGINLOGIC_E_CLOUDLINK_PAD;
}
