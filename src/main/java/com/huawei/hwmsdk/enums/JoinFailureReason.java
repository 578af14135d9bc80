/*
 * Only JOIN_FAILURE_REASON_VMR_CONFLICT is declared, so values() has one element.
 */
package com.huawei.hwmsdk.enums;

public enum JoinFailureReason {
    JOIN_FAILURE_REASON_VMR_CONFLICT;
}
