/*
 * Two stop reasons, in ordinal order: token snatched, then network error.
 */
package com.huawei.hwmsdk.enums;

public enum SharingStopReason {
    TOKEN_SNATCHED,
    NETWORK_ERROR;
}
