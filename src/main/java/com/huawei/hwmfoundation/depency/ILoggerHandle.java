package com.huawei.hwmfoundation.depency;

/**
 * Log settings handle. The engine loggers write their own files under its log path.
 */
public interface ILoggerHandle {
    /**
     * @return folder that log files are written to
     */
    String getLogPath();
}
