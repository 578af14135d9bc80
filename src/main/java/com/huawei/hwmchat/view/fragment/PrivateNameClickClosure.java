/*
 * Passes a deferred private-name click to PrivateNameClickListener.handleClick, using the
 * listener, view and join point it was built with.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivateNameClickClosure extends AroundClosure
{

    @Override
    public Object run(Object[] args)
    {
        PrivateNameClickListener.handleClick((PrivateNameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PrivateNameClickClosure(Object[] args)
    {
        super(args);
    }
}
