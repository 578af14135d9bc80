/*
 * Three constants by ordinal: COMMON is 0, MUTE_ALL is 1 and ROLLCALL is 2.
 */
package com.huawei.hwmsdk.enums;

public enum InviteOpenMicType {
    OPEN_MIC_COMMON,
    OPEN_MIC_MUTE_ALL,
    OPEN_MIC_ROLLCALL;
}
