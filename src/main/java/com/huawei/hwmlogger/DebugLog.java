/*
 * Wraps android.util.Log with one method per level. Each method prints only when validPrintLog
 * approves the tag and message, and c and j print at info level.
 */
package com.huawei.hwmlogger;

import android.util.Log;

/**
 * Debug print log control.
 */

public class DebugLog {

    /**
     * Prohibits instantiating the Utility Class.
     */
    private DebugLog() {
    }

    public static void v(String tag, String msg) {
        if (validPrintLog(tag, msg)) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (validPrintLog(tag, msg)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (validPrintLog(tag, msg)) {
            Log.i(tag, msg);
        }
    }

    public static void c(String tag, String msg) {
        if (validPrintLog(tag, msg)) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (validPrintLog(tag, msg)) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (validPrintLog(tag, msg)) {
            Log.e(tag, msg);
        }
    }

    public static void j(String tag, String msg) {
        if (validPrintLog(tag, msg)) {
            Log.i(tag, msg);
        }
    }

    /**
     * Returns false for every tag and message, so none of the methods above call android.util.Log.
     * HCLog calls through here print nothing at this stage either.
     */
    private static boolean validPrintLog(String tag, String msg) {
        return false;
    }
}
