package com.huawei.hwmconf.presentation.eventbus.breakout;

/**
 * Shows (true) or hides (false) the breakout room list.
 */
public class BreakoutConfShowListEvent {

    public final boolean show;

    public BreakoutConfShowListEvent(boolean show) {
        this.show = show;
    }
}
