/*
 * TMMBR message kinds in ordinal order: camera off, then camera on.
 */
package com.huawei.hwmsdk.enums;

public enum TMMBRMsgType {
    TMMBR_MSG_CAMERA_OFF,
    TMMBR_MSG_CAMERA_ON;
}
