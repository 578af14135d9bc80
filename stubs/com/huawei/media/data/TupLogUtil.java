/* Stand-in for the TupConf data-conference engine (its log bridge: the engine's log lines go to the listener the application sets). */
package com.huawei.media.data;

public final class TupLogUtil {
    private static final TupLogUtil INSTANCE = new TupLogUtil();

    private volatile OnLogPrintUIListener listener;

    private TupLogUtil() {
    }

    public static TupLogUtil getInstance() {
        return INSTANCE;
    }

    public void setLogPrintListener(OnLogPrintUIListener listener) {
        this.listener = listener;
    }

    void i(String tag, String msg) {
        OnLogPrintUIListener current = listener;
        if (current != null) {
            current.i(tag, msg);
        }
    }

    void e(String tag, String msg) {
        OnLogPrintUIListener current = listener;
        if (current != null) {
            current.e(tag, msg);
        }
    }
}
