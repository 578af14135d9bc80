package com.huawei.hwmsdk.model.result;

/**
 * Simultaneous interpretation settings of the meeting.
 */
public class SimuInterpretInfo {
}
