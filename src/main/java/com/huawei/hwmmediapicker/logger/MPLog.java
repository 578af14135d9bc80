package com.huawei.hwmmediapicker.logger;

import com.huawei.hwmlogger.HCLog;

/**
 * Log of the media picker; writes to the app log under a "MP_" tag prefix.
 */
public final class MPLog {
    private static final String PREFIX = "MP_";

    private MPLog() {
    }

    public static void d(String tag, String msg) {
        HCLog.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        HCLog.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        HCLog.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        HCLog.e(PREFIX + tag, msg);
    }
}
