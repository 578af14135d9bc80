package com.huawei.hwmconf.presentation.eventbus.breakout;

import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode;

/**
 * Switches the breakout tip bubble of a breakout room to another mode.
 */
public class BreakoutSubConfTipEvent {

    public final BreakoutSubConfTipMode tipMode;

    public BreakoutSubConfTipEvent(BreakoutSubConfTipMode tipMode) {
        this.tipMode = tipMode;
    }

    @Override
    public String toString() {
        return "BreakoutSubConfTipEvent{tipMode=" + tipMode + '}';
    }
}
