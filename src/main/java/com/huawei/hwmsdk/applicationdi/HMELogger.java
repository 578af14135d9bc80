/*
 * Adapts the video LogUtils.Logger interface to the app's logging. When Foundation.getLogger()
 * returns a logger at construction, d, i and e go to an HMELoggerHandler on its log path.
 * Otherwise each call goes to HCLog.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.video.LogUtils;

public class HMELogger implements LogUtils.Logger {
    /**
     * Null whenever no logger was registered at construction. The shown code never sets it
     * afterwards, so the choice between the handler and HCLog is fixed for each instance.
     */
    HMELoggerHandler hmeLoggerHandler;

    public HMELogger() {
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
