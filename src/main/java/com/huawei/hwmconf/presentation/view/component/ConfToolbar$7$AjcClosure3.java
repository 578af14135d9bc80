package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure of ConfToolbar$7's click: the state is listener, view, join point, and
 * run calls onClick_aroundBody2.
 */
public class ConfToolbar$7$AjcClosure3 extends AroundClosure {
    public ConfToolbar$7$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConfToolbar$7.onClick_aroundBody2((ConfToolbar$7) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
