package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure of ConfToolbar$2's click: the state is listener, view, join point, and
 * run calls onClick_aroundBody2.
 */
public class ConfToolbar$2$AjcClosure3 extends AroundClosure {
    public ConfToolbar$2$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConfToolbar$2.onClick_aroundBody2((ConfToolbar$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
