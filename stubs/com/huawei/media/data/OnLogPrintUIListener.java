/* Stand-in for the TupConf data-conference engine (the receiver of the engine's log lines). */
package com.huawei.media.data;

public interface OnLogPrintUIListener {
    void i(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);
}
