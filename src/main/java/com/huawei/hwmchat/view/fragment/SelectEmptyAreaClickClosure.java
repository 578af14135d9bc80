package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure of SelectEmptyAreaClickListener.onClick: proceeding runs the click body.
 */
public class SelectEmptyAreaClickClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // State order {listener, view, joinPoint}, as built in SelectEmptyAreaClickListener.onClick.
        SelectEmptyAreaClickListener.onClickBody((SelectEmptyAreaClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

    public SelectEmptyAreaClickClosure(Object[] args) {
        super(args);
    }
}
