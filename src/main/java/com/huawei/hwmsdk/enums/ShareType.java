/*
 * Three share kinds in ordinal order: screen, program, then whiteboard.
 */
package com.huawei.hwmsdk.enums;

public enum ShareType {
    SHARE_TYPE_SCREEN,
    SHARE_TYPE_PROGRAM,
    SHARE_TYPE_WHITEBOARD;
}
