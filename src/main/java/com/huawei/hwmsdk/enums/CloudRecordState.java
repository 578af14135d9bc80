/*
 * Three states in ordinal order: stopped is 0, running is 1 and suspend is 2.
 */
package com.huawei.hwmsdk.enums;

public enum CloudRecordState {
    CLOUD_RECORD_STOPPED,
    CLOUD_RECORD_RUNNING,
    CLOUD_RECORD_SUSPEND;
}
