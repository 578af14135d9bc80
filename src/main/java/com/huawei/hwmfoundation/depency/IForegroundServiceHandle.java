package com.huawei.hwmfoundation.depency;

/**
 * Foreground service handle; HWForegroundServiceManager is the default one.
 */
public interface IForegroundServiceHandle {
}
