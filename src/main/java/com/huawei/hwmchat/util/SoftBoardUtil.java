package com.huawei.hwmchat.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Height of the soft keyboard, by orientation. A measured height (the window's visible frame shrinks
 * while the keyboard is open) is remembered; before one is known, a share of the screen is used.
 */
public final class SoftBoardUtil {
    private static final String PREF_NAME = "hwmconf_soft_board";

    private static final String KEY_PORTRAIT = "height_portrait";

    private static final String KEY_LANDSCAPE = "height_landscape";

    /** Share of the screen height taken by a keyboard whose height is not known yet. */
    private static final float DEFAULT_SHARE_PORTRAIT = 0.4f;

    private static final float DEFAULT_SHARE_LANDSCAPE = 0.5f;

    /** A covered part smaller than this is the navigation bar, not a keyboard. */
    private static final int MIN_KEYBOARD_DP = 100;

    private SoftBoardUtil() {
    }

    public static int getSoftBoardHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        boolean landscape = isLandscape(activity);
        String key = landscape ? KEY_LANDSCAPE : KEY_PORTRAIT;
        int measured = measureKeyboardHeight(activity);
        SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (measured > 0) {
            prefs.edit().putInt(key, measured).apply();
            return measured;
        }
        int saved = prefs.getInt(key, 0);
        if (saved > 0) {
            return saved;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels * (landscape ? DEFAULT_SHARE_LANDSCAPE : DEFAULT_SHARE_PORTRAIT));
    }

    private static int measureKeyboardHeight(Activity activity) {
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int covered = screenHeight - visible.bottom;
        float density = activity.getResources().getDisplayMetrics().density;
        return (visible.bottom > 0 && covered > MIN_KEYBOARD_DP * density) ? covered : 0;
    }

    private static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
