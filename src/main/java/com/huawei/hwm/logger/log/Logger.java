package com.huawei.hwm.logger.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log line under construction: {@code Logger.beginInfo(tag).setLoggerName(name).p(msg).end()}
 * writes "time level/tag: msg" to the log that LogUtil.initECSLog set up under that name.
 */
public class Logger {
    private final int priority;

    private final String tag;

    private final StringBuilder message = new StringBuilder();

    private String loggerName;

    private Logger(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    public static Logger beginVerbose(String tag) {
        return new Logger(Log.VERBOSE, tag);
    }

    public static Logger beginDebug(String tag) {
        return new Logger(Log.DEBUG, tag);
    }

    public static Logger beginInfo(String tag) {
        return new Logger(Log.INFO, tag);
    }

    public static Logger beginWarn(String tag) {
        return new Logger(Log.WARN, tag);
    }

    public static Logger beginError(String tag) {
        return new Logger(Log.ERROR, tag);
    }

    /**
     * @param name name of the log to write to
     */
    public Logger setLoggerName(String name) {
        this.loggerName = name;
        return this;
    }

    /**
     * Appends text to the line.
     */
    public Logger p(String text) {
        message.append(text);
        return this;
    }

    /**
     * Writes the line.
     *
     * @return true if it was written
     */
    public boolean end() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        String line = time + " " + level() + "/" + (tag == null ? "" : tag) + ": " + message;
        return LogUtil.write(loggerName, priority, tag, line);
    }

    private String level() {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "I";
        }
    }
}
