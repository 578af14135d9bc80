package com.huawei.hwmsdk.enums;

/**
 * Who may record the meeting locally; ALLOW_BUTT means not set.
 */
public enum ClientRecordMode {
    ALLOW_ONLY_CHAIR,
    ALLOW_ALL_ATTENDEE,
    ALLOW_PART_ATTENDEE,
    ALLOW_BUTT;
}
