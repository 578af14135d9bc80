/*
 * Carries one mirror-switch toggle as an AroundClosure, so the hook can run the real handler
 * through MirrorSwitchListener.onCheckedChangedBody.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MirrorSwitchListenerClosure  extends AroundClosure {
    public MirrorSwitchListenerClosure(Object[] state)
    {
        super(state);
    }
    @Override
    public Object run(Object[] state)
    {
        // Reads the state array given at construction and ignores the run argument; indexes 0 to 3
        // follow the order built in MirrorSwitchListener.onCheckedChanged.
        Object[] state2 = this.state;
        MirrorSwitchListener.onCheckedChangedBody(((MirrorSwitchListener)(state2[0])),
            (CompoundButton)(state2[1]),
            Conversions.booleanValue(state2[2]), (JoinPoint)(state2[3]));
        // The handler returns void, so there is no value to hand back to the advice.
        return null;
    }
}
