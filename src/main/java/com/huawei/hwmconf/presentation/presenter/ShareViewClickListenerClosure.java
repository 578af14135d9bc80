/*
 * Closure that UiHook runs to carry out a share-view tap: state[0] is the listener, state[1] its
 * join point, and run returns null.
 */
package com.huawei.hwmconf.presentation.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareViewClickListenerClosure extends AroundClosure {
    public ShareViewClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        ShareViewClickListener.onClickAroundBody((ShareViewClickListener) state[0], (JoinPoint) state[1]);
        return null;
    }
}
