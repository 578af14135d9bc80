/*
 * Writes tagged messages to a named log through the hwm logger. The constructor sets that log up
 * once with the given path and name. Each level method puts the tag in front of the message and
 * passes it to a Logger builder carrying the same name, so entries go to the log that was set up
 * here.
 */
package com.huawei.hwmsdk.applicationdi;

import android.text.TextUtils;

import com.huawei.hwm.logger.log.LogUtil;
import com.huawei.hwm.logger.log.Logger;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;

public class BaseLoggerHandler implements IJavaLoggerHandler {
    private String logName;

    public BaseLoggerHandler(String logPath, String logName) {
        this.logName = logName;
        // 5 * 1024 * 1024 evaluates to 5,242,880. This runs on every construction, so initECSLog
        // is called again for each new instance.
        LogUtil.initECSLog(false, logPath, logName, 5 * 1024 * 1024, 3);
    }


    @Override
    public void v(String tag, String msg) {
        if(!TextUtils.isEmpty(tag)){
            // A tag of "Net" and a message of "up" give "[Net]up". A null or empty tag leaves the
            // message unchanged, and the same rule applies in d, i, w and e.
            msg = "[" + tag + "]" + msg;
        }
        Logger.beginVerbose(tag)
                .setLoggerName(logName)
                .p(msg).end();
    }

    @Override
    public void c(String tag, String msg) {

    }

    @Override
    public void d(String tag, String msg) {
        if(!TextUtils.isEmpty(tag)){
            msg = "[" + tag + "]" + msg;
        }
        Logger.beginDebug(tag)
                .setLoggerName(logName)
                .p(msg).end();
    }

    @Override
    public void j(String tag, String msg) {

    }

    @Override
    public void i(String tag, String msg) {
        if(!TextUtils.isEmpty(tag)){
            msg = "[" + tag + "]" + msg;
        }
        Logger.beginInfo(tag)
                .setLoggerName(logName)
                .p(msg).end();
    }

    @Override
    public void w(String tag, String msg) {
        if(!TextUtils.isEmpty(tag)){
            msg = "[" + tag + "]" + msg;
        }
        Logger.beginWarn(tag)
                .setLoggerName(logName)
                .p(msg).end();
    }

    @Override
    public void e(String tag, String msg) {
        if(!TextUtils.isEmpty(tag)){
            msg = "[" + tag + "]" + msg;
        }
        Logger.beginError(tag)
                .setLoggerName(logName)
                .p(msg).end();
    }
}
