package com.huawei.hwmsdk.enums;

/**
 * Kind of media server the meeting runs on.
 */
public enum ConfServerType {
    MCU,
    MMR,
    RTC;
}
