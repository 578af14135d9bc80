package com.huawei.hwmconf.presentation.eventbus;

/**
 * Posted when the user leaves or ends the meeting on purpose.
 */
public class LeaveOrEndConfActivelyState {
}
