package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure of ToolbarButtonClickListener's click: the state is listener, view, join
 * point, and run calls onClickThrottled.
 */
public class ToolbarButtonClickThrottleClosure extends AroundClosure {
    public ToolbarButtonClickThrottleClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ToolbarButtonClickListener.onClickThrottled((ToolbarButtonClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
