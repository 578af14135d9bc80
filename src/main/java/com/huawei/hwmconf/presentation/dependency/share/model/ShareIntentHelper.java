/*
 * Starts a share intent for the share models. A missing target app becomes a log entry and a short
 * toast instead of an exception reaching the caller.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmlogger.HCLog;

/**
 * Starts the app that sends the invitation; tells the user when there is none.
 */
final class ShareIntentHelper {
    private static final String TAG = ShareIntentHelper.class.getSimpleName();

    private ShareIntentHelper() {
    }

    static void start(Context context, Intent intent) {
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HCLog.e(TAG, "no app for " + intent.getAction() + ": " + e.getMessage());
            ToastBuilder.showToast(context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_no_app),
                    Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }
}
