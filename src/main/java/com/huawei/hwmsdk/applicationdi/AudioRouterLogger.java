/*
 * Routes audio-router log calls either to a file-backed handler or to HCLog. The constructor
 * decides once: if Foundation.getLogger() returns a logger, a handler is built on that logger's
 * log path. Otherwise the field stays null and every level method falls back to HCLog.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwrouter.audiorouter.IAudioRouterLogger;

public class AudioRouterLogger implements IAudioRouterLogger {
    /**
     * Assigned only in the constructor, and null when no logger was available there. The shown
     * code never reassigns it, so a logger registered after construction does not change where
     * this instance writes.
     */
    AudioRouterLoggerHandler audioRouterLoggerHandler;

    public AudioRouterLogger() {
        ILoggerHandle loggerInterface = Foundation.getLogger();
        if (loggerInterface != null) {
            audioRouterLoggerHandler = new AudioRouterLoggerHandler(loggerInterface.getLogPath());
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (audioRouterLoggerHandler != null) {
            audioRouterLoggerHandler.d(tag, msg);
        } else {
            HCLog.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (audioRouterLoggerHandler != null) {
            audioRouterLoggerHandler.i(tag, msg);
        } else {
            HCLog.i(tag, msg);
        }
    }

    @Override
    public void v(String tag, String msg) {
        if (audioRouterLoggerHandler != null) {
            audioRouterLoggerHandler.v(tag, msg);
        } else {
            HCLog.v(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (audioRouterLoggerHandler != null) {
            audioRouterLoggerHandler.w(tag, msg);
        } else {
            HCLog.w(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (audioRouterLoggerHandler != null) {
            audioRouterLoggerHandler.e(tag, msg);
        } else {
            HCLog.e(tag, msg);
        }
    }
}
