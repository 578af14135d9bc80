/*
 * A single constant, AUTO_STOP_BY_TIMEOUT, so each non-null value equals it.
 */
package com.huawei.hwmsdk.enums;

public enum AutoStopType {
    AUTO_STOP_BY_TIMEOUT;
}
