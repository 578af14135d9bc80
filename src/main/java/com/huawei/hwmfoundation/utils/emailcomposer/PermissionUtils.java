package com.huawei.hwmfoundation.utils.emailcomposer;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * @return true if the app holds the permission now
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
            && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
