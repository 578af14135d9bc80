/*
 * Four watching states, in ordinal order: stop, start, receive, error.
 */
package com.huawei.hwmsdk.enums;

public enum ShareWatchingStatus {
    SHARE_WATCHING_STATUS_STOP,
    SHARE_WATCHING_STATUS_START,
    SHARE_WATCHING_STATUS_RECV,
    SHARE_WATCHING_STATUS_ERROR;
}
