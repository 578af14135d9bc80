/*
 * Checks and requests the overlay permission on one vendor's phones. The check is the platform
 * one; applyOppoPermission passes this vendor's float-window list pages to FloatWindowPermission,
 * which uses the standard overlay page when neither starts.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Float-window permission on OPPO (ColorOS) phones.
 */
public class OppoUtils {
    private OppoUtils() {
    }

    /**
     * 检查悬浮窗权限
     *
     * @return 是否允许悬浮窗
     */
    public static boolean checkFloatWindowPermission(Context context) {
        return FloatWindowPermission.canDrawOverlays(context);
    }

    /**
     * 申请悬浮窗权限: opens the vendor's permission page, or the standard one.
     */
    public static void applyOppoPermission(Context context) {
        if (context == null) {
            return;
        }
        // The two entries name different packages, so the second is only reached on phones where
        // the first is absent or refuses to start.
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent().putExtra("packageName", context.getPackageName())
            .setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")));
        intents.add(new Intent().putExtra("packageName", context.getPackageName())
            .setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity")));
        FloatWindowPermission.startFirstAvailable(context, intents);
    }
}
