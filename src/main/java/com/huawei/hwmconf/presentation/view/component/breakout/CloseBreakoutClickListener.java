/*
 * Dialog button handler for closing breakout rooms now: it asks BreakOutConfHelper to stop them
 * without the auto-stop event, then dismisses the dialog.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmlogger.HCLog;

final class CloseBreakoutClickListener implements ButtonParams.OnDialogButtonClick {
    @Override
    public void onClick(Dialog dialog, Button button, int which) {
        HCLog.i(BreakOutConfHelper.TAG, "userclick close breakout conf");
        BreakOutConfHelper.finishRooms(false);
        dialog.dismiss();
    }
}
