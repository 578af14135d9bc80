/*
 * Holds process-wide static references to injected service handles (crash reporting, logging,
 * threads, API client, files, permissions, foreground service, UT) plus a few plain settings. init
 * stores all nine handles at once and must run before code that calls the checked getters. Four
 * getters throw IllegalStateException while their handle is null; the others return whatever is
 * stored, possibly null. The fields are plain statics with no synchronization or volatile, so
 * writes from one thread carry no visibility guarantee for others.
 */
package com.huawei.hwmfoundation;

import com.huawei.hwmfoundation.depency.ICrashReportHandle;
import com.huawei.hwmfoundation.depency.IFileProvider;
import com.huawei.hwmfoundation.depency.IForegroundServiceHandle;
import com.huawei.hwmfoundation.depency.IHuaweiApiClientHandle;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmfoundation.depency.IPermissionHandle;
import com.huawei.hwmfoundation.depency.IThreadpoolHandle;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmfoundation.foregroundservice.HWForegroundServiceManager;

public class Foundation {

    /**
     * Handle fields are package-private, so classes in this package can read or write them
     * directly as well as through the accessors.
     */
    static ICrashReportHandle crashReportHandle;

    static ILoggerHandle loggerHandle;

    static IThreadpoolHandle threadpoolHandle;

    static IHuaweiApiClientHandle huaweiApiClientHandle;

    static IFileProvider fileProvider;

    static IPermissionHandle permissionHandle;

    static IJavaLoggerHandler javaLoggerHandler;

    static IForegroundServiceHandle foregroundServiceHandle;

    static IUTHandle utHandle;

    static String appid;

    private static String version;

    private static String oSName;

    /**
     * Defaults to 0 until setLogKeepDays is called; init sets neither this nor version or the OS
     * name.
     */
    private static int logKeepDays;

    public static void init(
            ICrashReportHandle crashReportHandle, ILoggerHandle loggerHandle, IThreadpoolHandle threadpoolHandle,
            IHuaweiApiClientHandle huaweiApiClientHandle, IFileProvider fileProvider,
            IPermissionHandle permissionHandle, IJavaLoggerHandler javaLoggerHandler,
            IForegroundServiceHandle foregroundServiceHandle, IUTHandle utHandle
    ) {
        Foundation.crashReportHandle = crashReportHandle;
        Foundation.loggerHandle = loggerHandle;
        Foundation.threadpoolHandle = threadpoolHandle;
        Foundation.huaweiApiClientHandle = huaweiApiClientHandle;
        Foundation.fileProvider = fileProvider;
        Foundation.permissionHandle = permissionHandle;
        Foundation.javaLoggerHandler = javaLoggerHandler;
        // Passing null selects HWForegroundServiceManager.getInstance(), so callers of init may
        // leave the foreground service handle out.
        Foundation.foregroundServiceHandle = null == foregroundServiceHandle ?
                HWForegroundServiceManager.getInstance() : foregroundServiceHandle;
        Foundation.utHandle = utHandle;
    }

    public static ICrashReportHandle getCrashReporter() {
        return crashReportHandle;
    }

    public static ILoggerHandle getLogger() {
        return loggerHandle;
    }

    /**
     * Writes the same field as setLoggerHandle, so getLogger and getLoggerHandle always return the
     * same handle.
     */
    public static void setLogger(ILoggerHandle logger) {
        loggerHandle = logger;
    }

    public static IThreadpoolHandle getThreadHandle() {
        return threadpoolHandle;
    }

    /**
     * Replaces the scheduler source for later work; AbsCache.checkLoadData, for example, reads it
     * each time its Observable is subscribed.
     */
    public static void setThreadHandle(IThreadpoolHandle handle) {
        threadpoolHandle = handle;
    }

    public static IHuaweiApiClientHandle getHuaweiApiClientHandle() {
        // Unlike getLogger or getThreadHandle, this getter turns a missing handle into an
        // immediate IllegalStateException instead of returning null.
        if (huaweiApiClientHandle == null) {
            throw new IllegalStateException("you must call 'Injection.init' first, to inject huaweiApiClientHandle");
        }
        return huaweiApiClientHandle;
    }

    public static IFileProvider getFileProvider() {
        if (fileProvider == null) {
            throw new IllegalStateException("you must call 'Injection.init' first, to inject fileProvider");
        }
        return fileProvider;
    }

    public static IPermissionHandle getPermissionHandle() {
        if (permissionHandle == null) {
            throw new IllegalStateException("you must call 'Injection.init' first, to inject permissionHandle");
        }
        return permissionHandle;
    }

    public static IJavaLoggerHandler getJavaLoggerHandler() {
        return javaLoggerHandler;
    }

    public static void setJavaLoggerHandler(IJavaLoggerHandler javaLoggerHandler) {
        Foundation.javaLoggerHandler = javaLoggerHandler;
    }

    /**
     * The same check as above; it can only fail when init was never called, since init substitutes
     * a default for null.
     */
    public static IForegroundServiceHandle getForegroundServiceHandle() {
        if (foregroundServiceHandle == null) {
            throw new IllegalStateException("you must call 'Injection.init' first, to inject foregroundServiceHandle");
        }
        return foregroundServiceHandle;
    }

    public static ILoggerHandle getLoggerHandle() {
        return loggerHandle;
    }

    public static void setLoggerHandle(ILoggerHandle logger) {
        loggerHandle = logger;
    }

    public static IUTHandle getUTHandle() {
        return utHandle;
    }

    public static String getAppid() {
        return appid;
    }

    public static void setAppid(String appid) {
        Foundation.appid = appid;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        Foundation.version = version;
    }

    public static String getOSName() {
        return oSName;
    }

    public static void setoSName(String newoSName) {
        oSName = newoSName;
    }

    public static int getLogKeepDays() {
        return logKeepDays;
    }

    public static void setLogKeepDays(int days) {
        logKeepDays = days;
    }
}
