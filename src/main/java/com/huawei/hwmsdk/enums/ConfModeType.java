package com.huawei.hwmsdk.enums;

/**
 * Video mode of a meeting: free, fixed, broadcast or roll call.
 */
public enum ConfModeType {
    MODE_TYPE_FREE,
    MODE_TYPE_FIXED,
    MODE_TYPE_BROADCAST,
    MODE_TYPE_ROLLCALL;
}
