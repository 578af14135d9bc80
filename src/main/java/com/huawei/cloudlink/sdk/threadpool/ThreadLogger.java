/*
 * Sends thread-pool log messages to two optional sinks: Android Log when the static isDebug flag
 * is set, and a tracker installed through setThreadPoolTracker. Each level method returns the
 * tracker's result, or -1 when no tracker is set.
 */
package com.huawei.cloudlink.sdk.threadpool;

import android.util.Log;

public class ThreadLogger {
    private static final String sTAG = "ThreadLogger";

    /**
     * =========================================
     * >> APP 与 本SDK 交互接口
     * ==========================================
     */
    public static boolean isDebug = false;

    private static ICloudLinkThreadPoolTracker tracker = null;

    public static int i(String msg) {
        if (isDebug) {
            Log.i(sTAG, nvl(msg));
        }
        // The static field is copied to a local once, so a concurrent setThreadPoolTracker(null)
        // cannot null it between the check and the call.
        ICloudLinkThreadPoolTracker currentTracker = tracker;
        if (currentTracker == null) {
            return -1;
        }
        return currentTracker.i(sTAG, nvl(msg));
    }


    /**
     * Unlike i, this level and the two below pass msg through without nvl, so a null message
     * reaches Log and the tracker unchanged.
     */
    public static int e(String msg) {
        if (isDebug) {
            Log.e(sTAG, msg);
        }
        ICloudLinkThreadPoolTracker currentTracker = tracker;
        if (currentTracker == null) {
            return -1;
        }
        return currentTracker.e(sTAG, msg);
    }

    public static int d(String msg) {
        if (isDebug) {
            Log.d(sTAG, msg);
        }
        ICloudLinkThreadPoolTracker currentTracker = tracker;
        if (currentTracker == null) {
            return -1;
        }
        return currentTracker.d(sTAG, msg);
    }

    public static int w(String msg) {
        if (isDebug) {
            Log.w(sTAG, msg);
        }
        ICloudLinkThreadPoolTracker currentTracker = tracker;
        if (currentTracker == null) {
            return -1;
        }
        return currentTracker.w(sTAG, msg);
    }

    public static void setThreadPoolTracker(ICloudLinkThreadPoolTracker tracker) {
        ThreadLogger.tracker = tracker;
    }

    /**
     * Substitutes a fixed error text for null, so i never forwards a null message.
     */
    public static String nvl(String s) {
        if (s == null) {
            return "PARAM ERROR, MSG CANNOT BE NULL";
        }
        return s;
    }
}
