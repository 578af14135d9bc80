/*
 * Small static helpers: a null-safe list emptiness check used by the routing classes, and a check
 * of whether this app's own manifest requests a given permission.
 */
package com.huawei.hwrouter.audiorouter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public class CustomUtil {
    private static final String TAG = "CustomUtil";

    public static boolean isListEmpty(List list) {
        return (null == list || list.isEmpty());

    }

    /**
     * Reads the permissions requested by this app's own package through PackageManager. Any
     * exception during the lookup is logged and turned into a null result rather than thrown.
     */
    private static List<String> getManifestPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (Exception e) {
            LogUI.e(TAG, "fail to getManifestPermissions");
            return null;
        }
    }

    /**
     * check whether permission is added in manifest or not
     *
     * @param context    context
     * @param permission name of permission
     * @return true if permission is added, false if not
     */
    public static boolean hasPermissionInManifest(Context context, String permission) {
        List<String> manifestPermissions = getManifestPermissions(context);
        // A null or empty permission list means nothing can match, so the answer is false without
        // searching.
        if (manifestPermissions == null || manifestPermissions.size() == 0) {
            return false;
        }
        return manifestPermissions.contains(permission);
    }
}
