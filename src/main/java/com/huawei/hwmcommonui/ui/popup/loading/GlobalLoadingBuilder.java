/*
 * A title-less, non-cancelable Dialog whose only content is a ProgressBar on a transparent window
 * background. show and dismiss each check isShowing first, so repeated calls do nothing.
 */
package com.huawei.hwmcommonui.ui.popup.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal spinner over the screen while something loads.
 */
public class GlobalLoadingBuilder {
    private final Dialog mDialog;

    public GlobalLoadingBuilder(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        // The back key cannot close it, so the owner must call dismiss.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public GlobalLoadingBuilder setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public Dialog show() {
        // Calling show while the dialog is already shown does nothing and returns the same dialog.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
