/*
 * Wraps a PrivacyReConfirmDialog that the constructor creates. addAction forwards each button with
 * button id -1, and show displays and returns the dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * Builds the dialog asking again for privacy consent after a refusal.
 */
public class PrivacyReConfirmDialogBuilder {
    private final PrivacyReConfirmDialog mDialog;

    public PrivacyReConfirmDialogBuilder(Context context, String serviceUrl, String privacyUrl) {
        mDialog = new PrivacyReConfirmDialog(context, serviceUrl, privacyUrl);
    }

    public PrivacyReConfirmDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick onClick) {
        // A button added without a style gets style -1.
        return addAction(text, -1, onClick);
    }

    public PrivacyReConfirmDialogBuilder addAction(String text, int style, ButtonParams.OnDialogButtonClick onClick) {
        // The button id is always -1 here, so buttons from this builder cannot be told apart by
        // id.
        mDialog.addAction(text, style, -1, onClick);
        return this;
    }

    public PrivacyReConfirmDialog show() {
        mDialog.show();
        return mDialog;
    }
}
