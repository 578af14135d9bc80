package com.huawei.hwmsdk.enums;

/**
 * State of the AR assist session.
 */
public enum ArAssistState {
    AR_ASSIST_STATE_PREPARE,
    AR_ASSIST_STATE_STOP;
}
