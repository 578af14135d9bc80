/*
 * Creates a CopyContentDialog up front and forwards each fluent setter to it, returning itself for
 * chaining. show() displays that single dialog instance and returns it, and dismiss() closes it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.copy;

import android.content.Context;
import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * 复制对话框工具类
 */
public class CopyContentDialogBuilder {
    private CopyContentDialog mDialog;

    public CopyContentDialogBuilder(Context context) {
        // An empty copy text hides the message view, and no copy listener is attached.
        this(context, "", null);
    }

    public CopyContentDialogBuilder(Context context, String copyContent, View.OnClickListener copyBtnClickListener) {
        mDialog = new CopyContentDialog(context);
        mDialog.setCopyContent(copyContent);
        mDialog.setCopyBtnClickListener(copyBtnClickListener);
    }

    public CopyContentDialogBuilder setTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    /**
     * color is a colour resource id, since CopyContentDialog resolves it from resources.
     */
    public CopyContentDialogBuilder setTitleColor(int color) {
        mDialog.setTitleColor(color);
        return this;
    }

    public CopyContentDialogBuilder setTitlePosition(int gravity) {
        mDialog.setTitleGravity(gravity);
        return this;
    }

    public CopyContentDialogBuilder setTitleSize(int sp) {
        mDialog.setTitleSize(sp);
        return this;
    }

    public CopyContentDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public CopyContentDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * This overload and the next one fill the missing colour and which with -1 before reaching the
     * four-argument form. That form passes them to the dialog's inherited addAction.
     */
    public CopyContentDialogBuilder addAction(String title, ButtonParams.OnDialogButtonClick click) {
        return addAction(title, -1, click);
    }

    public CopyContentDialogBuilder addAction(String title, int color, ButtonParams.OnDialogButtonClick click) {
        return addAction(title, color, -1, click);
    }

    public CopyContentDialogBuilder addAction(String title, int color, int which,
            ButtonParams.OnDialogButtonClick click) {
        mDialog.addAction(title, color, which, click);
        return this;
    }

    /**
     * Calling this while the dialog is already showing does nothing, but it still returns the
     * dialog.
     */
    public CopyContentDialog show() {
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }

        return mDialog;
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }
}
