/*
 * Checks whether the app may draw over other apps and opens a settings page where the user can
 * grant that. startFirstAvailable tries the given vendor intents in list order and stops at the
 * first one that resolves and starts. Only when none does, it opens the platform
 * overlay-permission page for this package. With a null context the check returns false and the
 * start does nothing.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.hwmlogger.HCLog;

import java.util.List;

/**
 * Shared part of the vendor float-window helpers: the overlay permission check and starting the
 * first vendor settings page that exists, else the standard overlay settings page.
 */
final class FloatWindowPermission {
    private static final String TAG = FloatWindowPermission.class.getSimpleName();

    private FloatWindowPermission() {
    }

    static boolean canDrawOverlays(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    static void startFirstAvailable(Context context, List<Intent> vendorIntents) {
        if (context == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        for (Intent intent : vendorIntents) {
            // The flag is needed because the context may not be an activity, and such a context
            // cannot start an activity without NEW_TASK; it is added to the caller's own intent
            // objects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity gives null when no installed activity matches the component, so that
            // intent is skipped without an attempt.
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    context.startActivity(intent);
                    return;
                } catch (RuntimeException e) {
                    HCLog.e(TAG, "start vendor page failed: " + e.toString());
                }
            }
        }
        // Reached when the list is empty or every vendor intent was skipped or failed; the
        // package: URI opens the page for this app.
        Intent standard = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(standard);
        } catch (RuntimeException e) {
            HCLog.e(TAG, "start overlay settings failed: " + e.toString());
        }
    }
}
