package com.huawei.hwmconf.presentation.util;

import android.content.Context;
import android.content.Intent;

import com.huawei.hwmconf.sdk.ScreenRecorderService;
import com.huawei.hwmconf.sdk.videocapture.VisionScreenRecorderService;
import com.huawei.hwmlogger.HCLog;

/**
 * Stops the foreground services that run for a call or meeting (screen share and cast), used
 * when the meeting is left, ended, or the account is logged out or kicked out.
 */
public final class ForegroundServiceUtil {
    private static final String TAG = ForegroundServiceUtil.class.getSimpleName();

    private ForegroundServiceUtil() {
    }

    /**
     * @param keepShareService true leaves a running screen share going
     */
    public static void stopForegroundService(Context context, boolean keepShareService) {
        if (context == null) {
            HCLog.e(TAG, "stopForegroundService context is null");
            return;
        }
        HCLog.i(TAG, "stopForegroundService keepShareService: " + keepShareService);
        if (!keepShareService) {
            context.stopService(new Intent(context, ScreenRecorderService.class));
            context.stopService(new Intent(context, VisionScreenRecorderService.class));
        }
    }
}
