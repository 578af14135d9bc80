package com.huawei.hwmconf.presentation.presenter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InMeetingPresenter$12$AjcClosure1 extends AroundClosure {
    public InMeetingPresenter$12$AjcClosure1(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // The state order is listener, view, join point, the order onClick builds. These indexes
        // must match it.
        Object[] state = this.state;
        InMeetingPresenter$12.onClickBody((InMeetingPresenter$12) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
