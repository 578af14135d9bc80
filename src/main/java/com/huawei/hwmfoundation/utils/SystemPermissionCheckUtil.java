/*
 * Tells whether the app's own manifest requests a given permission, not whether it is granted: it
 * reads the package info of the app's own package with its permission list and scans that list for
 * an exact, case-sensitive match.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hwmlogger.HCLog;

/**
 * Reads the permissions the app declares in its manifest.
 */
public class SystemPermissionCheckUtil {
    private static final String TAG = SystemPermissionCheckUtil.class.getSimpleName();

    private SystemPermissionCheckUtil() {
    }

    /**
     * @return true if the manifest requests the permission
     */
    public static boolean hasPermissionInManifest(Context context, String permission) {
        // A null context or permission gives false without touching the package manager.
        if (context == null || permission == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // The requested list can be null when nothing is declared, which counts as no match.
            if (info.requestedPermissions == null) {
                return false;
            }
            for (String requested : info.requestedPermissions) {
                if (permission.equals(requested)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, then falls through to false.
            HCLog.e(TAG, "hasPermissionInManifest: " + e.getMessage());
        }
        return false;
    }
}
