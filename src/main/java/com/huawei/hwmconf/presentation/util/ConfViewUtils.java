package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.res.Configuration;

import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

/**
 * View helpers shared by the meeting windows.
 */
public final class ConfViewUtils {
    private static final String TAG = ConfViewUtils.class.getSimpleName();

    private ConfViewUtils() {
    }

    /**
     * When the day/night mode in the new configuration differs from the mode the window was
     * created in (a UiModeManager.MODE_NIGHT_* value), recreates the current screen so it takes
     * the new theme.
     */
    public static void handleThemeChange(Configuration newConfig, int originNightMode) {
        if (newConfig == null) {
            return;
        }
        int night = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int nightMode = night == Configuration.UI_MODE_NIGHT_YES ? UiModeManager.MODE_NIGHT_YES
                : UiModeManager.MODE_NIGHT_NO;
        if (nightMode == originNightMode) {
            return;
        }
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        HCLog.i(TAG, "theme changed to night mode " + nightMode + ", recreate " + activity);
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
