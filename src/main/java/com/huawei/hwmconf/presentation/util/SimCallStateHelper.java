/*
 * A singleton that manages one "in SIM call" alert and one listener. Showing the alert first
 * closes any previous one, then opens a new alert on the current top activity; its confirm button
 * dismisses it and clears the reference. SIM incoming-state changes are forwarded to whichever
 * listener was set last.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmmobileconfui.R;

public class SimCallStateHelper {
    private static volatile SimCallStateHelper mInstance;
    private Listener mListener;
    private Dialog mSimCallDialog;

    public static SimCallStateHelper getInstance() {
        synchronized (SimCallStateHelper.class) {
            if (mInstance == null) {
                synchronized (SimCallStateHelper.class) {
                    if (mInstance == null) {
                        mInstance = new SimCallStateHelper();
                    }
                }
            }
            return mInstance;
        }
    }

    public void showInSimCallDialog() {
        Activity activity = HCActivityManager.getInstance().getCurrentActivity();
        // With no current activity, nothing is shown.
        if (activity != null) {
            // Closing the previous alert keeps a repeated call from stacking dialogs.
            dismissInSimCallDialog();

            mSimCallDialog = ConfUI.getiBaseDailogHandle().confirmAlertDialog(
                    Utils.getResContext().getString(R.string.hwmconf_sep_95), false, (dialog, button, which) -> {
                        dialog.dismiss();
                        // Clearing the reference here lets dismissInSimCallDialog skip an already
                        // closed dialog.
                        mSimCallDialog = null;
                    }, activity);
        }
    }

    public void dismissInSimCallDialog() {
        if (mSimCallDialog != null) {
            if (mSimCallDialog.isShowing()) {
                mSimCallDialog.dismiss();
                mSimCallDialog = null;
            }
        }
    }

    public void notifySimInComingStateChanged() {
        if (mListener != null) {
            mListener.onSimInComingStateChanged();
        }
    }

    public void setListener(Listener listener) {
        // Only one listener is kept: a new one replaces the old, and null stops notifications.
        mListener = listener;
    }

    public interface Listener {
        void onSimInComingStateChanged();
    }
}
