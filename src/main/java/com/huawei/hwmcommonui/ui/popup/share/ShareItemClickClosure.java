package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the share item click body of ShareItemClickListener when UiHook proceeds. State is {listener,
 * view, joinPoint}.
 */
public class ShareItemClickClosure extends AroundClosure {
    public ShareItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ShareItemClickListener.onClickBody((ShareItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
