/*
 * Shows the live-stream dialog, which carries a copyable address, a gray cancel button and a start
 * or stop button. The dialog is skipped when the title is empty or the activity is null or
 * finishing.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.copy.CopyContentDialogBuilder;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

public class CloudLiveUtil {
    public static final String TAG = CloudLiveUtil.class.getSimpleName();

    /**
     * The title argument is passed to the builder as the dialog content together with
     * linkListener, while the dialog's visible title is always the fixed live string.
     */
    public static void showLiveAddressDialog(Activity activity, String title, boolean isStopLive,
        View.OnClickListener linkListener, ButtonParams.OnDialogButtonClick buttonClick) {
        if (StringUtil.isEmpty(title)) {
            HCLog.e(TAG, "normal dialog must has title or message");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Despite its name, message holds the cancel button label.
        String message = Utils.getResContext().getString(R.string.hwmconf_cancel_text);
        String leftBtn = Utils.getResContext()
            .getString(isStopLive ? R.string.hwmconf_live_stop : R.string.hwmconf_live_start);

        CopyContentDialogBuilder builder = new CopyContentDialogBuilder(activity, title, linkListener);
        builder.setTitle(Utils.getResContext().getString(R.string.hwmconf_live));
        // The cancel action only dismisses the dialog. The second button is red when stopping and
        // blue when starting, and it delegates to buttonClick.
        builder
            .addAction(message, com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt,
                    (basePopupDialog, button, which) -> basePopupDialog.dismiss())
            .addAction(leftBtn, isStopLive ? com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgRedTxt :
                            com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgBlueTxt,
                                    buttonClick);
        builder.setCanceledOnTouchOutside(true).show();
    }
}
