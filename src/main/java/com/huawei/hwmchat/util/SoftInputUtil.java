package com.huawei.hwmchat.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.hwmlogger.HCLog;

/**
 * Opens and closes the soft keyboard.
 */
public final class SoftInputUtil {
    private static final String TAG = SoftInputUtil.class.getSimpleName();

    private SoftInputUtil() {
    }

    /**
     * Closes the keyboard for the given view, or for the activity's focused view when it is null.
     */
    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null) {
            HCLog.w(TAG, " hideSoftInput activity is null ");
            return;
        }
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            target = activity.getWindow().getDecorView();
        }
        hideSoftInput(target);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard for whatever view holds the focus.
     */
    public static void showSoftInput(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
