package com.huawei.hwmfoundation.hook.uihook;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.throttle.ThrottleUtil;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice of the woven click handlers (the handlers already call it through
 * {@code UiHook.aspectOf()}). Every advice runs the click body through proceed() and then reports
 * the click to the registered UiHookListener; HCActivityManager reports page starts and closes.
 */
public class UiHook {
    private static final String TAG = UiHook.class.getSimpleName();

    /**
     * Clicks of one @Throttle handler closer together than this are dropped.
     */
    private static final long THROTTLE_INTERVAL_MS = 500L;

    private static final UiHook INSTANCE = new UiHook();

    private volatile UiHookListener listener;

    private UiHook() {
    }

    public static UiHook aspectOf() {
        return INSTANCE;
    }

    public void setUiHookListener(UiHookListener listener) {
        this.listener = listener;
    }

    /**
     * Runs a click body, then reports the clicked view (the first View argument).
     */
    public Object aroundJoinClickPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        UiHookListener current = listener;
        View view = findView(joinPoint.getArgs());
        if (current != null && view != null) {
            current.onViewClick(pageName(view), viewName(view));
        }
        return result;
    }

    /**
     * Runs a switch's checked-change body, then reports the switch with its new state.
     */
    public Object aroundSwitchClickPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        UiHookListener current = listener;
        Object[] args = joinPoint.getArgs();
        View view = findView(args);
        if (current != null && view != null) {
            String status = "false";
            for (Object arg : args) {
                if (arg instanceof Boolean) {
                    status = String.valueOf(arg);
                    break;
                }
            }
            current.onStatusViewClick(pageName(view), viewName(view), status);
        }
        return result;
    }

    /**
     * Runs the body of a @Throttle click handler unless the same handler ran less than
     * THROTTLE_INTERVAL_MS ago.
     */
    public Object throttleClickAround(ProceedingJoinPoint joinPoint) throws Throwable {
        String key = joinPoint.getSignature().getName() + "@" + System.identityHashCode(joinPoint.getThis());
        if (ThrottleUtil.isInvalideEvent(key, THROTTLE_INTERVAL_MS)) {
            HCLog.i(TAG, "click throttled: " + joinPoint.getSignature().getName());
            return null;
        }
        return joinPoint.proceed();
    }

    /**
     * Called by HCActivityManager when a page comes to the front.
     */
    public void onPageStart(String pageName) {
        UiHookListener current = listener;
        if (current != null) {
            current.onPageStart(pageName);
        }
    }

    /**
     * Called by HCActivityManager when a page leaves the front.
     */
    public void onPageClose(String pageName) {
        UiHookListener current = listener;
        if (current != null) {
            current.onPageClose(pageName);
        }
    }

    private static View findView(Object[] args) {
        if (args == null) {
            return null;
        }
        for (Object arg : args) {
            if (arg instanceof View) {
                return (View) arg;
            }
        }
        return null;
    }

    /**
     * The activity hosting the view, or else the current activity.
     */
    private static String pageName(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = context instanceof Activity ? (Activity) context
            : HCActivityManager.getInstance().getCurActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    /**
     * The view's id entry name, e.g. "hwmconf_inmeeting_mic_btn"; empty for a view without id.
     */
    private static String viewName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
