/*
 * Two connect outcomes for a share, success then failure, by ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum ShareConnectStatus {
    SHARE_CONNECTED_SUCCESS,
    SHARE_CONNECTED_FAILED;
}
