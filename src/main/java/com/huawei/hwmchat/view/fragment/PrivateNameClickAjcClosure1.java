package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure. state holds the listener, clicked view and join point in that order, and
 * run hands them to handleClick.
 */
public class PrivateNameClickAjcClosure1 extends AroundClosure
{

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        PrivateNameClickListener.handleClick((PrivateNameClickListener)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }

    public PrivateNameClickAjcClosure1(Object args[])
    {
        super(args);
    }
}
