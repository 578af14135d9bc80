/*
 * Dialog button handler that keeps breakout rooms open: it only logs the choice and dismisses the
 * dialog, sending nothing to the SDK.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmlogger.HCLog;

final class KeepOnClickListener implements ButtonParams.OnDialogButtonClick {
    @Override
    public void onClick(Dialog dialog, Button button, int which) {
        HCLog.i(BreakOutConfHelper.TAG, "userclick keep on");
        dialog.dismiss();
    }
}
