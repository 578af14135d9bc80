package com.huawei.hwmsdk.enums;

/**
 * Kind of a help request from a breakout room: ask or cancel.
 */
public enum AskHelpType {
    ASK_TYPE_HELP,
    ASK_TYPE_CANCEL;
}
