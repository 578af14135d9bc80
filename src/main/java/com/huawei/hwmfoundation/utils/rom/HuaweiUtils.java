/*
 * Checks and requests the overlay permission on one vendor's phones. The check is the platform
 * one, and applyPermission only supplies this vendor's two settings pages to
 * FloatWindowPermission, which falls back to the standard overlay page.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Float-window permission on Huawei (EMUI) phones.
 */
public class HuaweiUtils {
    private HuaweiUtils() {
    }

    /**
     * 检查悬浮窗权限
     *
     * @return 是否允许悬浮窗
     */
    public static boolean checkFloatWindowPermission(Context context) {
        // Gives false for a null context.
        return FloatWindowPermission.canDrawOverlays(context);
    }

    /**
     * 申请悬浮窗权限: opens the vendor's permission page, or the standard one.
     */
    public static void applyPermission(Context context) {
        if (context == null) {
            return;
        }
        // The first component is tried before the second, and each intent carries this app's
        // package name in the packageName extra so the page can show this app.
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent().putExtra("packageName", context.getPackageName())
            .setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity")));
        intents.add(new Intent().putExtra("packageName", context.getPackageName())
            .setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity")));
        FloatWindowPermission.startFirstAvailable(context, intents);
    }
}
