package com.huawei.hwmconf.presentation.eventbus.breakout;

import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode;

/**
 * Switches the breakout tip bubble of the main meeting to another mode.
 */
public class BreakoutMainConfTipEvent {

    public final BreakoutMainConfTipMode tipMode;

    public BreakoutMainConfTipEvent(BreakoutMainConfTipMode tipMode) {
        this.tipMode = tipMode;
    }

    @Override
    public String toString() {
        return "BreakoutMainConfTipEvent{tipMode=" + tipMode + '}';
    }
}
