package com.huawei.hwmsdk.enums;

/**
 * Whether a breakout attendee is currently asking for help.
 */
public enum AskHelpStateType {
    ASK_STATE_NO_HELP,
    ASK_STATE_HELP;
}
