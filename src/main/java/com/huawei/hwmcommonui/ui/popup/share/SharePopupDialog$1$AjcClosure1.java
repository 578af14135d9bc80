package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the contacts click body of SharePopupDialog$1 when UiHook proceeds. State is {listener,
 * view, joinPoint}.
 */
public class SharePopupDialog$1$AjcClosure1 extends AroundClosure {
    public SharePopupDialog$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] st = this.state;
        SharePopupDialog$1.onClick_aroundBody0((SharePopupDialog$1) st[0], (View) st[1], (JoinPoint) st[2]);
        return null;
    }
}
