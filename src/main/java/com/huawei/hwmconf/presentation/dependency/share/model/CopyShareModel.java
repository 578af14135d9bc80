/*
 * Implements the copy entry of the share popup. Three getters supply its item id, icon and label.
 * handleShareAction copies the text from buildShareText to the clipboard and confirms with a
 * toast.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmmobileconfui.R;

/**
 * Copies the invitation text to the clipboard.
 */
public class CopyShareModel extends BaseShareModel {

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_item_copy;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_share_copy;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_copy;
    }

    @Override
    public void handleShareAction(Context context) {
        // Without a ConfInfo, buildShareText returns an empty string. An empty text is then
        // copied, and the copied toast still appears.
        ClipboardUtil.doCopy(buildShareText(), context);
        ToastBuilder.showToast(context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_copied),
                Toast.LENGTH_SHORT, Gravity.CENTER);
    }
}
