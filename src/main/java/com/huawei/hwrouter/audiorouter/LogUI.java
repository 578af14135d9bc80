package com.huawei.hwrouter.audiorouter;

import android.util.Log;

/**
 * Log of the audio router: goes to the application's logger once one is set, else to logcat.
 */
final class LogUI {
    private static volatile IAudioRouterLogger sLogger;

    private LogUI() {
    }

    static void init(IAudioRouterLogger logger) {
        sLogger = logger;
    }

    static void i(String tag, String msg) {
        IAudioRouterLogger logger = sLogger;
        if (logger != null) {
            logger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    static void e(String tag, String msg) {
        IAudioRouterLogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
