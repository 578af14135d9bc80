package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure of TopSpeakerClickListener's click: the state is listener, view, join
 * point, and run calls onClickBody.
 */
public class TopSpeakerClickBodyClosure extends AroundClosure {
    public TopSpeakerClickBodyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        TopSpeakerClickListener.onClickBody((TopSpeakerClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
