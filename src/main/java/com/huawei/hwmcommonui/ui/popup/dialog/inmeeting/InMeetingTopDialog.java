package com.huawei.hwmcommonui.ui.popup.dialog.inmeeting;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.utils.DensityUtil;

/**
 * Prompt at the top of the meeting screen (host requests, invitations) with a title, a text and
 * two buttons. It does not block touches on the meeting behind it, and moves down by the height
 * of another prompt shown above it.
 */
public class InMeetingTopDialog extends BaseDialog {
    private static final int TOP_MARGIN_DP = 16;

    private static final int MAX_WIDTH_DP = 400;

    private int mOffsetY;

    public InMeetingTopDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        configWindow(context.getResources().getConfiguration().orientation);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(TextUtils.isEmpty(title) ? "" : title);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        configWindow(newConfig.orientation);
    }

    /**
     * @param bottomHeight height (px) of a prompt shown above this one, 0 when there is none
     */
    public void updateDialogParamY(int bottomHeight) {
        mOffsetY = Math.max(0, bottomHeight);
        configWindow(getContext().getResources().getConfiguration().orientation);
    }

    private void configWindow(int orientation) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.y = DensityUtil.dp2px(TOP_MARGIN_DP) + mOffsetY;
        params.width = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? DensityUtil.dp2px(MAX_WIDTH_DP) : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
