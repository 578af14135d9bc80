/*
 * Stopped, running and suspend, in ordinal order 0, 1 and 2.
 */
package com.huawei.hwmsdk.enums;

public enum LocalRecordState {
    LOCAL_RECORD_STOPPED,
    LOCAL_RECORD_RUNNING,
    LOCAL_RECORD_SUSPEND;
}
