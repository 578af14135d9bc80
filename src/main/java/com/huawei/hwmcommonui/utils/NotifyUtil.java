package com.huawei.hwmcommonui.utils;

import android.os.Build;

/**
 * Notification helpers.
 */
public final class NotifyUtil {
    private NotifyUtil() {
    }

    /**
     * From Android 5.0 the status bar draws small icons as white silhouettes, so the white launcher
     * icon has to replace the coloured one.
     */
    public static boolean isReplacingSmallIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
