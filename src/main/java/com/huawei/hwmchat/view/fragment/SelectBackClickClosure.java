package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectBackClickClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // Reads state in the order {listener, view, joinPoint} built in
        // SelectBackClickListener.onClick, and returns null because onClick is void.
        SelectBackClickListener.onClickBody((SelectBackClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

    public SelectBackClickClosure(Object[] args) {
        super(args);
    }
}
