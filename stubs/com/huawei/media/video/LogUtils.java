/* Stand-in for the log bridge of the native video engine (com.huawei.media.video): the engine's Java
 * side logs through the logger the application injects, or logcat before that. */
package com.huawei.media.video;

import android.util.Log;

public final class LogUtils {
    private static volatile Logger logger;

    /** Log output supplied by the application. */
    public interface Logger {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    private LogUtils() {
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }
}
