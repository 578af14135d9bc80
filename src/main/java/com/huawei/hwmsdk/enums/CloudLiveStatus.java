/*
 * Two states: CLOUD_LIVE_STOPPED has ordinal 0 and CLOUD_LIVE_RUNNING has ordinal 1.
 */
package com.huawei.hwmsdk.enums;

public enum CloudLiveStatus {
    CLOUD_LIVE_STOPPED,
    CLOUD_LIVE_RUNNING;
}
