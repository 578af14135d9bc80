package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that dispatches toolbar button clicks to the toolbar listener by view id.
 */
class ConfToolbar$7 implements View.OnClickListener {
    /**
     * Static description of the onClick join point, created once when the class initializes and
     * shared by all clicks.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ConfToolbar this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("ConfToolbar.java", ConfToolbar$7.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfToolbar$7",
                "android.view.View", "v", "", "void"), 1619);
    }

    ConfToolbar$7(ConfToolbar toolbar) {
        this$0 = toolbar;
    }

    /**
     * Auto hide restarts before the null listener check, so every click keeps the toolbar up even
     * with no listener. A missing listener is logged as an error, not thrown.
     */
    static final void onClick_aroundBody0(ConfToolbar$7 clickListener, View view, JoinPoint point) {
        clickListener.this$0.startAutoHide(5000);
        if (clickListener.this$0.mListener == null) {
            HCLog.e(ConfToolbar.TAG, "confToolbarButton clicked mListener is null");
            return;
        }
        // Dispatches by view id. Ids other than the four buttons do nothing beyond restarting auto
        // hide.
        int viewId = view.getId();
        if (viewId == R.id.hwmconf_inmeeting_video_btn) {
            clickListener.this$0.mListener.onClickCamera();
        } else if (viewId == R.id.hwmconf_inmeeting_share_screen) {
            clickListener.this$0.mListener.onClickShare();
        } else if (viewId == R.id.hwmconf_inmeeting_speaker_btn) {
            clickListener.this$0.mListener.onClickSpeaker();
        } else if (viewId == R.id.hwmconf_inmeeting_more_btn) {
            // The more menu receives the more button, looked up again by id, rather than the
            // clicked view.
            clickListener.this$0.mListener.showMoreMenu(clickListener.this$0.findViewById(R.id.hwmconf_inmeeting_more_btn));
        }
    }

    // Wraps the click body with the throttle advice
    static final void onClick_aroundBody2(ConfToolbar$7 clickListener, View view, JoinPoint point) {
        try {
            UiHook hook = UiHook.aspectOf();
            Object[] args = {clickListener, view, point};
            AroundClosure closure = new ConfToolbar$7$AjcClosure1(args);
            ProceedingJoinPoint proceedingPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                // The throttle advice decides whether the dispatch proceeds. The closure is
                // unlinked on both return and throw.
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
            // Each click first passes through UiHook.aroundJoinClickPoint. The dispatch body runs
            // only if that advice proceeds.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, view, point};
            AroundClosure closure = new ConfToolbar$7$AjcClosure3(args);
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
     * Rethrows any Throwable without wrapping. Erasure of T lets checked exceptions escape onClick
     * undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
