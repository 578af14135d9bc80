package com.huawei.hwmsdk.applicationdi;

/**
 * Writes the app's Java logs (HCLog) when the host app injects no handler of its own to the log "hwmsdk" in the log folder logPath.
 */
public class DefaultJavaLoggerHandler extends BaseLoggerHandler {
    public DefaultJavaLoggerHandler(String logPath) {
        super(logPath, "hwmsdk");
    }
}
