package com.huawei.hwmfoundation.foregroundservice;

import com.huawei.hwmfoundation.depency.IForegroundServiceHandle;

/**
 * Default foreground service handle, used by Foundation when none is injected.
 */
public class HWForegroundServiceManager implements IForegroundServiceHandle {
    private static final HWForegroundServiceManager INSTANCE = new HWForegroundServiceManager();

    private HWForegroundServiceManager() {
    }

    public static HWForegroundServiceManager getInstance() {
        return INSTANCE;
    }
}
