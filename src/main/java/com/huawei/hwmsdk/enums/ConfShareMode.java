package com.huawei.hwmsdk.enums;

/**
 * Whether attendees may share in the meeting.
 */
public enum ConfShareMode {
    MODE_FREE_SHARE,
    MODE_NOT_SUPPORT_SHARE;
}
