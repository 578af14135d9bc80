/*
 * A non-dimming, non-touch-modal window at the top of the activity holds a horizontal strip with a
 * prompt text and a close glyph. The constructor builds the views and sizes the window once for
 * the current orientation. showDialog, and updateParamInfo while the dialog is showing, post
 * reportHeight so the listener learns the strip's laid-out height. dismissDialog reports 0. The
 * close glyph calls updateDialogCloseStatus(true) before dismissing, so a listener sees the close
 * flag first and the height 0 after it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.inmeeting;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogParamListener;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

/**
 * Strip at the top of the meeting saying that the meeting's resources are not activated, with a
 * close button. Closing tells the listener not to show it again; showing and hiding tell the
 * listener its height so the top prompt can move below it.
 */
public class SimplePromptDialog extends ShowInterceptDialog {
    /**
     * May be null; every call through it is null-checked.
     */
    private final DialogParamListener mListener;

    private final LinearLayout mContent;

    public SimplePromptDialog(Activity activity, DialogParamListener listener) {
        super(activity);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtil.dp2px(12);
        mContent = new LinearLayout(activity);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        mContent.setBackgroundColor(0xE6FFF4E5);
        mContent.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(activity);
        text.setText(R.string.hwmconf_comui_resource_inactive_prompt);
        text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // Width 0 with weight 1 gives the text all the space the close glyph leaves, so long text
        // wraps instead of pushing the glyph out of the strip.
        mContent.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setPadding(padding, 0, 0, 0);
        // The close flag goes out before dismissDialog, which then reports height 0.
        close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.updateDialogCloseStatus(true);
            }
            dismissDialog();
        });
        mContent.addView(close);
        setContentView(mContent);
        setCanceledOnTouchOutside(false);
        // Sizes the window now, so the first show already has the right width. The class does not
        // watch for rotation, so the owner must call updateParamInfo again after one.
        updateParamInfo(activity.getResources().getConfiguration().orientation);
    }

    public void showDialog() {
        show();
        // Posted so the height is read after the content has been laid out; right after show() the
        // view may not have its height yet.
        mContent.post(this::reportHeight);
    }

    public void dismissDialog() {
        dismiss();
        if (mListener != null) {
            // Sends 0 even if the dialog was not showing, so the listener can always reset its
            // offset.
            mListener.updateDialogParamYByHeight(0);
        }
    }

    /**
     * Full width in portrait, half the screen in landscape, at the top.
     */
    public void updateParamInfo(int orientation) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the strip go to the meeting screen below instead of being taken by this
        // dialog.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // For example, a 2400px-wide landscape display gives a 1200px strip; portrait fills the
        // whole width.
        params.width = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getContext().getResources().getDisplayMetrics().widthPixels / 2
                : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Only a shown dialog re-reports its height, because the new width can change how the text
        // wraps.
        if (isShowing()) {
            mContent.post(this::reportHeight);
        }
    }

    private void reportHeight() {
        // Skips the report when the dialog closed between posting and running, so a stale height
        // cannot follow the 0 sent by dismissDialog.
        if (mListener != null && isShowing() && mContent.getVisibility() == View.VISIBLE) {
            mListener.updateDialogParamYByHeight(mContent.getHeight());
        }
    }
}
