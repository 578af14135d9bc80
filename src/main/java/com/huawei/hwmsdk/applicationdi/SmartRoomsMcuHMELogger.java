/*
 * Implements the oldvideo LogUtils.Logger interface by choosing a sink once in the constructor.
 * Calls go to an HMELoggerHandler on the foundation log path when Foundation.getLogger() is
 * non-null, and to HCLog otherwise.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.oldvideo.LogUtils;

public class SmartRoomsMcuHMELogger implements LogUtils.Logger {
    HMELoggerHandler hmeLoggerHandler;

    public SmartRoomsMcuHMELogger() {
        ILoggerHandle loggerInterface = Foundation.getLogger();
        // The null check keeps construction from failing when no foundation logger exists. The
        // handler then stays null, and d, i and e go to HCLog.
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
