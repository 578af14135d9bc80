package com.huawei.hwmsdk.enums;

/**
 * Answer of the host to an ask for help from a breakout room.
 */
public enum AnswerHelpType {
    ANSWER_ACCEPT,
    ANSWER_REJECT;
}
