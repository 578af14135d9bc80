/*
 * Fluent wrapper that creates a TextWithBadgeDialog at construction and forwards each setting to
 * it, returning itself for chaining; show displays the dialog and hands it back to the caller.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.recur;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class TextWithBadgeDialogBuilder {
    private TextWithBadgeDialog mDialog;

    public TextWithBadgeDialogBuilder(Context context, String title, String confTime, String plusDay) {
        mDialog = new TextWithBadgeDialog(context, title, confTime, plusDay);
    }

    public TextWithBadgeDialogBuilder setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public TextWithBadgeDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TextWithBadgeDialogBuilder addAction(String text, int style, ButtonParams.OnDialogButtonClick listener) {
        // The third argument is always passed as -1 to BaseDialog.addAction; only text, style and
        // listener come from the caller.
        mDialog.addAction(text, style, -1, listener);
        return this;
    }

    public TextWithBadgeDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
