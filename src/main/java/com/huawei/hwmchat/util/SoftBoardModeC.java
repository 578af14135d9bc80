package com.huawei.hwmchat.util;

import android.app.Activity;
import android.view.WindowManager;

import com.huawei.hwmlogger.HCLog;

/**
 * Sets how the activity's window reacts when the soft keyboard opens.
 */
public class SoftBoardModeC {
    private static final String TAG = SoftBoardModeC.class.getSimpleName();

    private final Activity mActivity;

    public SoftBoardModeC(Activity activity) {
        mActivity = activity;
    }

    /**
     * The window is resized to leave room for the keyboard, which starts hidden.
     */
    public void setResizeHidden() {
        if (mActivity == null) {
            HCLog.w(TAG, " setResizeHidden activity is null ");
            return;
        }
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
