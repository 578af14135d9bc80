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
class ConfToolbar$2 implements View.OnClickListener {
    /**
     * Static description of the onClick join point, built once in the static initializer and
     * reused for every click's JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ConfToolbar this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("ConfToolbar.java", ConfToolbar$2.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfToolbar$2",
                "android.view.View", "v", "", "void"), 390);
    }

    ConfToolbar$2(ConfToolbar toolbar) {
        this$0 = toolbar;
    }

    /**
     * Click body. Auto hide restarts with 5000 even when no listener is set. The speaker callback
     * runs only when mListener is non-null.
     */
    static final void onClick_aroundBody0(ConfToolbar$2 clickListener, View view, JoinPoint point) {
        clickListener.this$0.startAutoHide(5000);
        if (clickListener.this$0.mListener != null) {
            clickListener.this$0.mListener.onClickSpeaker();
        }
    }

    // Wraps the click body with the throttle advice
    static final void onClick_aroundBody2(ConfToolbar$2 clickListener, View view, JoinPoint point) {
        try {
            UiHook hook = UiHook.aspectOf();
            Object[] args = {clickListener, view, point};
            AroundClosure closure = new ConfToolbar$2$AjcClosure1(args);
            ProceedingJoinPoint proceedingPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                // The throttle advice decides whether the body proceeds. unlink runs on both
                // normal return and throw.
                hook.throttleClickAround(proceedingPoint);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Throttle
    public void onClick(View view) {
        try {
            // Every click goes to UiHook.aroundJoinClickPoint with a closure over this listener,
            // the view and the join point. The body runs only if the advice proceeds.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, view, point};
            AroundClosure closure = new ConfToolbar$2$AjcClosure3(args);
            ProceedingJoinPoint proceedingPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                hook.aroundJoinClickPoint(proceedingPoint);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unchecked. T erases, so checked exceptions pass without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
