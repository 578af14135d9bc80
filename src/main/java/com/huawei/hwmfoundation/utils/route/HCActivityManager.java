package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Display;

import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.Collections;

/**
 * Keeps the stack of live activities from the Application's lifecycle callbacks (set going by
 * {@link #init(Application)}): the newest activity is on top. It also posts ApplicationState when
 * the app enters the foreground or background, and tells UiHook about page starts and closes.
 */
public class HCActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = HCActivityManager.class.getSimpleName();

    private static final HCActivityManager INSTANCE = new HCActivityManager();

    private static final Stack<Activity> ACTIVITY_STACK = new Stack<>();

    /**
     * Activities created while the mark was set; finishAllMarkedActivity finishes them.
     */
    private final Set<Activity> markedActivities = Collections.newSetFromMap(new WeakHashMap<>());

    private Application application;

    private Activity resumeActivity;

    private String lastPausedActivity = "";

    private boolean markedWaitingForFinished;

    private int startedCount;

    private HCActivityManager() {
    }

    public static HCActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the lifecycle callbacks on the application; later calls with the same one do
     * nothing. A new application (a test host makes one per test) takes the callbacks over.
     *
     * @param app application
     */
    public synchronized void init(Application app) {
        if (application == app || app == null) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * @return the application given to init, or null before it
     */
    public Application getApplication() {
        return application;
    }

    /**
     * @return the live activities, oldest first
     */
    public static Stack<Activity> getActivityStack() {
        return ACTIVITY_STACK;
    }

    /**
     * @return the newest live activity, or null
     */
    public Activity getCurActivity() {
        synchronized (ACTIVITY_STACK) {
            return ACTIVITY_STACK.isEmpty() ? null : ACTIVITY_STACK.peek();
        }
    }

    /**
     * @return the newest live activity that is not finishing, or null
     */
    public Activity getCurrentActivity() {
        synchronized (ACTIVITY_STACK) {
            for (int i = ACTIVITY_STACK.size() - 1; i >= 0; i--) {
                Activity activity = ACTIVITY_STACK.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * @return the activity that is resumed now, or null when none is
     */
    public Activity getResumeActivity() {
        return resumeActivity;
    }

    /**
     * @return the newest live activity shown on a secondary display (a car screen), or null
     */
    public Activity getHiCarCurActivity() {
        synchronized (ACTIVITY_STACK) {
            for (int i = ACTIVITY_STACK.size() - 1; i >= 0; i--) {
                Activity activity = ACTIVITY_STACK.get(i);
                Display display = activity.getWindowManager() == null ? null
                    : activity.getWindowManager().getDefaultDisplay();
                if (display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * @return class name of the activity paused last, or "" before any pause
     */
    public String getLastPausedActivity() {
        return lastPausedActivity;
    }

    /**
     * @param simpleName simple class name
     * @return true if a live activity has that simple class name
     */
    public boolean contain(String simpleName) {
        synchronized (ACTIVITY_STACK) {
            for (Activity activity : ACTIVITY_STACK) {
                if (activity.getClass().getSimpleName().equals(simpleName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Sets whether the next activity created is marked to be finished later by
     * finishAllMarkedActivity.
     */
    public void setMarkedWaitingForFinished(boolean marked) {
        markedWaitingForFinished = marked;
    }

    /**
     * Finishes every marked activity except the given one.
     *
     * @param except activity to keep
     */
    public void finishAllMarkedActivity(Activity except) {
        List<Activity> toFinish;
        synchronized (markedActivities) {
            toFinish = new ArrayList<>(markedActivities);
            markedActivities.clear();
        }
        for (Activity activity : toFinish) {
            if (activity != except && !activity.isFinishing()) {
                HCLog.i(TAG, "finish marked activity " + activity.getClass().getSimpleName());
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (ACTIVITY_STACK) {
            ACTIVITY_STACK.remove(activity);
            ACTIVITY_STACK.push(activity);
        }
        // The mark applies to the activity that the marking start launches.
        if (markedWaitingForFinished) {
            markedWaitingForFinished = false;
            synchronized (markedActivities) {
                markedActivities.add(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            EventBus.getDefault().post(new ApplicationState(ApplicationState.State.FOREGROUND));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeActivity = activity;
        UiHook.aspectOf().onPageStart(activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumeActivity == activity) {
            resumeActivity = null;
        }
        lastPausedActivity = activity.getClass().getName();
        UiHook.aspectOf().onPageClose(activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                EventBus.getDefault().post(new ApplicationState(ApplicationState.State.BACKGROUND));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ACTIVITY_STACK) {
            ACTIVITY_STACK.remove(activity);
        }
        synchronized (markedActivities) {
            markedActivities.remove(activity);
        }
        if (resumeActivity == activity) {
            resumeActivity = null;
        }
    }
}
