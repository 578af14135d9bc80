package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure of PrivateChatSelectFragment$3.onClick: proceeding runs the click body.
 */
public class PrivateChatSelectFragment$3$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // State order {listener, view, joinPoint}, as built in PrivateChatSelectFragment$3.onClick.
        PrivateChatSelectFragment$3 listener = (PrivateChatSelectFragment$3) this.state[0];
        PrivateChatSelectFragment$3.onClick_aroundBody0(listener, (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

    public PrivateChatSelectFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }
}
