/*
 * Checks and requests the overlay permission on one vendor's phones. The check is the platform
 * one; applyMiuiPermission passes this vendor's two permission editor pages to
 * FloatWindowPermission, which uses the standard overlay page when neither starts.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Float-window permission on Xiaomi (MIUI) phones.
 */
public class MiuiUtils {
    private MiuiUtils() {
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
    public static void applyMiuiPermission(Context context) {
        if (context == null) {
            return;
        }
        // Order matters: the second editor page is only tried when the first is missing or fails
        // to start; both carry this app's package name as packageName.
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent().putExtra("packageName", context.getPackageName())
            .setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")));
        intents.add(new Intent().putExtra("packageName", context.getPackageName())
            .setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")));
        FloatWindowPermission.startFirstAvailable(context, intents);
    }
}
