package com.huawei.hwmconf.presentation.eventbus.breakout;

/**
 * Breakout rooms were switched off (true) or on again (false) for this meeting.
 */
public class BreakoutConfDisabledEvent {

    public final boolean disabled;

    public BreakoutConfDisabledEvent(boolean disabled) {
        this.disabled = disabled;
    }
}
