package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Screen safety checks.
 */
public class AntiHijackingUtil {
    private AntiHijackingUtil() {
    }

    /**
     * @return true when the screen is reflected (mirrored or projected) to another display
     */
    public static boolean isReflectScreen(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) {
            return false;
        }
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        return displays != null && displays.length > 0;
    }
}
