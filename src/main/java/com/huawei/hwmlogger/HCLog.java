/*
 * Logging facade: each level method first passes the message to the matching DebugLog method. It
 * then forwards the message to the handler from Foundation.getJavaLoggerHandler() when one is set.
 * With no handler, the call ends after DebugLog. The class has only static methods and a private
 * constructor.
 */
package com.huawei.hwmlogger;

import com.huawei.hwmfoundation.Foundation;

public class HCLog {

    public static void v(String tag, String msg) {
        DebugLog.v(tag, msg);
        // The null check keeps calls made before a handler is set from throwing a
        // NullPointerException. Such calls then get no further than DebugLog.
        if (Foundation.getJavaLoggerHandler() == null) {
            return;
        }
        Foundation.getJavaLoggerHandler().v(tag, msg);
    }

    public static void d(String tag, String msg) {
        DebugLog.d(tag, msg);
        if (Foundation.getJavaLoggerHandler() == null) {
            return;
        }
        Foundation.getJavaLoggerHandler().d(tag, msg);
    }

    public static void i(String tag, String msg) {
        DebugLog.i(tag, msg);
        if (Foundation.getJavaLoggerHandler() == null) {
            return;
        }
        Foundation.getJavaLoggerHandler().i(tag, msg);
    }

    /**
     * c and j forward to the handler's own c and j methods, while the DebugLog side prints them at
     * info level.
     */
    public static void c(String tag, String msg) {
        DebugLog.c(tag, msg);
        if (Foundation.getJavaLoggerHandler() == null) {
            return;
        }
        Foundation.getJavaLoggerHandler().c(tag, msg);
    }

    public static void w(String tag, String msg) {
        DebugLog.w(tag, msg);
        if (Foundation.getJavaLoggerHandler() == null) {
            return;
        }
        Foundation.getJavaLoggerHandler().w(tag, msg);
    }

    public static void e(String tag, String msg) {
        DebugLog.e(tag, msg);
        if (Foundation.getJavaLoggerHandler() == null) {
            return;
        }
        Foundation.getJavaLoggerHandler().e(tag, msg);
    }

    public static void j(String tag, String msg) {
        DebugLog.j(tag, msg);
        if (Foundation.getJavaLoggerHandler() == null) {
            return;
        }
        Foundation.getJavaLoggerHandler().j(tag, msg);
    }

    /**
     * Prohibits instantiating the Utility Class.
     */
    private HCLog() {
    }
}
