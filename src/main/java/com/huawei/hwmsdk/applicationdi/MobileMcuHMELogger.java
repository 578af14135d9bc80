/*
 * Serves the mcuvideo LogUtils.Logger interface. The d, i and e calls go to an HMELoggerHandler
 * writing under the path reported by Foundation.getLogger(), or to HCLog if that call returned
 * null when the instance was built.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.mcuvideo.LogUtils;

/**
 * mcu日志类
 */
public class MobileMcuHMELogger implements LogUtils.Logger {
    /**
     * Shared by all three level methods. The constructor is its only writer, so a null here means
     * this instance falls back to HCLog for good.
     */
    HMELoggerHandler hmeLoggerHandler;

    public MobileMcuHMELogger() {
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
