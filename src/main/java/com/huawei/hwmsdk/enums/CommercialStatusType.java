/*
 * Two constants: INACTIVE has ordinal 0 and ACTIVATE has ordinal 1.
 */
package com.huawei.hwmsdk.enums;

public enum CommercialStatusType {
    COMMERCIAL_STATUS_INACTIVE,
    COMMERCIAL_STATUS_ACTIVATE;
}
