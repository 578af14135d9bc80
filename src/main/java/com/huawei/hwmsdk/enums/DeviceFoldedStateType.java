/*
 * UNFOLDED has ordinal 0 and FOLDED has ordinal 1, by declaration order.
 */
package com.huawei.hwmsdk.enums;

public enum DeviceFoldedStateType {
    DEVICE_FOLDED_STATE_UNFOLDED,
    DEVICE_FOLDED_STATE_FOLDED;
}
