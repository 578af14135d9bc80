package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the contacts click body of ContactsClickListener when UiHook proceeds. State is {listener,
 * view, joinPoint}.
 */
public class ContactsClickClosure extends AroundClosure {
    public ContactsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ContactsClickListener.onClickBody((ContactsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
