/*
 * Around-closure that, when UiHook's advice proceeds, runs MoreMenuButtonClickListener.onClickBody
 * with the listener, view and join point held in state slots 0 to 2.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MoreMenuButtonClickClosure extends AroundClosure {
    public MoreMenuButtonClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        MoreMenuButtonClickListener.onClickBody((MoreMenuButtonClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
