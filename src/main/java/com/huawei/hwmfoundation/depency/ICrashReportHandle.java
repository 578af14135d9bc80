package com.huawei.hwmfoundation.depency;

/**
 * Crash reporter injected through Foundation.init.
 */
public interface ICrashReportHandle {
    /**
     * Tags later crash reports with the logged-in user's id.
     *
     * @param userId user id (uuid)
     */
    void setUserId(String userId);
}
