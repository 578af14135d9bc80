package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivateChatSelectFragment$2$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // Reads state in the order {listener, view, joinPoint} built in
        // PrivateChatSelectFragment$2.onClick, and returns null because onClick is void.
        PrivateChatSelectFragment$2 private_chat_select_fragment_2 = (PrivateChatSelectFragment$2) this.state[0];
        PrivateChatSelectFragment$2.onClick_aroundBody0(private_chat_select_fragment_2, (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

    public PrivateChatSelectFragment$2$AjcClosure1(Object[] args) {
        super(args);
    }
}
