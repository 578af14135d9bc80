/*
 * Handles clicks on the top speaker control by passing them through UiHook advice before running
 * the speaker action. onClick builds a join point from a static part made when the class loads and
 * hands a closure to aroundJoinClickPoint. onClickThrottled wraps the body the same way for
 * throttleClickAround. onClickBody calls startAutoHide on the toolbar and then calls
 * onClickSpeaker if a listener is set.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that restarts the toolbar auto hide and forwards the click to the speaker action.
 */
class TopSpeakerClickListener implements View.OnClickListener {
    /**
     * Created once in the static initializer and reused to build the join point for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final ConfToolbar toolbar;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ConfToolbar.java", TopSpeakerClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.TopSpeakerClickListener",
                "android.view.View", "v", "", "void"), 390);
    }

    TopSpeakerClickListener(ConfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    static final void onClickBody(TopSpeakerClickListener clickListener, View view, JoinPoint point) {
        // Called before the listener check, so startAutoHide(5000) runs even without a listener.
        clickListener.toolbar.startAutoHide(5000);
        // A missing listener is skipped silently, with no log entry.
        if (clickListener.toolbar.mListener != null) {
            clickListener.toolbar.mListener.onClickSpeaker();
        }
    }

    // Wraps the click body with the throttle advice
    static final void onClickThrottled(TopSpeakerClickListener clickListener, View view, JoinPoint point) {
        try {
            AroundClosure closure = new TopSpeakerClickBodyClosure(new Object[]{clickListener, view, point});
            // The closure with the listener, view and join point is linked before the advice runs
            // and unlinked on either exit path.
            ProceedingJoinPoint proceedingPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                UiHook.aspectOf().throttleClickAround(proceedingPoint);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @Throttle
    public void onClick(View view) {
        try {
            // A fresh join point per click records this listener and the clicked view for the
            // advice.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            AroundClosure closure = new TopSpeakerClickThrottleClosure(new Object[]{this, view, point});
            ProceedingJoinPoint proceedingPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                UiHook.aspectOf().aroundJoinClickPoint(proceedingPoint);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast lets any Throwable escape undeclared, and the return type allows the
     * throw rethrow(...) form.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
