/*
 * Handles clicks on the conference toolbar buttons by passing each click through UiHook advice
 * before running the real handler. onClick builds an AspectJ join point from a static part made
 * once when the class loads, wraps it with the listener and view in a closure, and hands it to
 * aroundJoinClickPoint. onClickThrottled does the same for throttleClickAround, and onClickBody
 * calls startAutoHide and then picks the toolbar listener callback by view id.
 */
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
class ToolbarButtonClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and used to create a fresh join point for each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final ConfToolbar toolbar;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes the onClick signature so the UiHook advice can see which method it surrounds.
        Factory factory = new Factory("ConfToolbar.java", ToolbarButtonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ToolbarButtonClickListener",
                "android.view.View", "v", "", "void"), 1619);
    }

    ToolbarButtonClickListener(ConfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    static final void onClickBody(ToolbarButtonClickListener clickListener, View view, JoinPoint point) {
        // Runs before the listener check, so startAutoHide(5000) is called even when no listener
        // is set.
        clickListener.toolbar.startAutoHide(5000);
        if (clickListener.toolbar.mListener == null) {
            HCLog.e(ConfToolbar.TAG, "confToolbarButton clicked mListener is null");
            return;
        }
        // Ids other than these four only trigger the startAutoHide call above.
        int viewId = view.getId();
        if (viewId == R.id.hwmconf_inmeeting_video_btn) {
            clickListener.toolbar.mListener.onClickCamera();
        } else if (viewId == R.id.hwmconf_inmeeting_share_screen) {
            clickListener.toolbar.mListener.onClickShare();
        } else if (viewId == R.id.hwmconf_inmeeting_speaker_btn) {
            clickListener.toolbar.mListener.onClickSpeaker();
        } else if (viewId == R.id.hwmconf_inmeeting_more_btn) {
            // The more-menu callback receives the more button view found in the toolbar.
            clickListener.toolbar.mListener.showMoreMenu(clickListener.toolbar.findViewById(R.id.hwmconf_inmeeting_more_btn));
        }
    }

    // Wraps the click body with the throttle advice
    static final void onClickThrottled(ToolbarButtonClickListener clickListener, View view, JoinPoint point) {
        // The closure carries the listener, view and join point so the advice can proceed with the
        // same arguments.
        try {
            AroundClosure closure = new ToolbarButtonClickBodyClosure(new Object[]{clickListener, view, point});
            ProceedingJoinPoint proceedingPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                UiHook.aspectOf().throttleClickAround(proceedingPoint);
                // unlink runs on both the normal and the exceptional path, so the closure linked
                // above is released either way.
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
            // Each click gets its own join point with this listener as both this and target and
            // the view as its argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            AroundClosure closure = new ToolbarButtonClickThrottleClosure(new Object[]{this, view, point});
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
     * The unchecked cast lets a checked Throwable leave without being declared, and the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
