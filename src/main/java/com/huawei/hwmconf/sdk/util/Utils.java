/*
 * Keeps one process-wide Application reference for code that has no Context of its own. init()
 * stores the application context of whatever Context it receives, and setApplication() overwrites
 * it directly. getResContext() prefers the current foreground Activity and otherwise falls back to
 * that Application.
 */
package com.huawei.hwmconf.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

public final class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    private static Application sApplication;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化Application
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (null == context) {
            HCLog.e(TAG, "context is null");
            return;
        }
        // Calling getApplicationContext() means that passing an Activity stores its Application,
        // not the Activity. getApp() returns null until init() or setApplication() has run.
        sApplication = (Application) context.getApplicationContext();
    }

    /**
     * 获取Application
     *
     * @return Application
     */
    public static Application getApp() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /**
     * 获取资源上下文
     *
     * @return 资源上下文
     */
    public static Context getResContext() {
        Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        // Falls back to the Application when no Activity is current, which may be null if init()
        // never ran.
        return null != curActivity ? curActivity : Utils.getApp();
    }
}
