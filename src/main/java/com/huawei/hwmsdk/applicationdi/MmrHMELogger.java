/*
 * Forwards debug, info and error messages from the video library's LogUtils.Logger interface to an
 * HMELoggerHandler built on the foundation log path. If Foundation.getLogger() returned null at
 * construction, the messages go to HCLog instead.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.video.LogUtils;

public class MmrHMELogger  implements LogUtils.Logger{
    /**
     * Null when no logger existed at construction. Only the constructor assigns it, so each call
     * re-checks it and falls through to HCLog.
     */
    HMELoggerHandler hmeLoggerHandler;

    public MmrHMELogger() {
        ILoggerHandle loggerInterface = Foundation.getLogger();
        if (loggerInterface != null) {
            hmeLoggerHandler = new HMELoggerHandler(loggerInterface.getLogPath());
        }
    }


    @Override
    public void d(String tag, String msg) {
        if (hmeLoggerHandler != null) {
            hmeLoggerHandler.d(tag, msg);
        } else {
            HCLog.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (hmeLoggerHandler != null) {
            hmeLoggerHandler.i(tag, msg);
        } else {
            HCLog.i(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (hmeLoggerHandler != null) {
            hmeLoggerHandler.e(tag, msg);
        } else {
            HCLog.e(tag, msg);
        }
    }
}
