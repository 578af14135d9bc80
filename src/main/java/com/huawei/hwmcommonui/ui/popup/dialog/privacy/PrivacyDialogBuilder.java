/*
 * Thin wrapper around a PrivacyDialog: the constructor creates the dialog at once, addAction
 * passes each button straight to it, and show displays it and returns it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * Builds the privacy agreement dialog (first sign or policy update).
 */
public class PrivacyDialogBuilder {
    private final PrivacyDialog mDialog;

    public PrivacyDialogBuilder(Context context, boolean isFirstSign, String serviceUrl, String privacyUrl) {
        mDialog = new PrivacyDialog(context, isFirstSign, serviceUrl, privacyUrl);
    }

    public PrivacyDialogBuilder addAction(String text, int style, int buttonId, ButtonParams.OnDialogButtonClick onClick) {
        mDialog.addAction(text, style, buttonId, onClick);
        return this;
    }

    public PrivacyDialog show() {
        // Every call shows and returns the same dialog instance.
        mDialog.show();
        return mDialog;
    }
}
