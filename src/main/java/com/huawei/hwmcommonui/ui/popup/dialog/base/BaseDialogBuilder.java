/*
 * Wraps one BaseDialog created up front, so each setter applies to it at once and show() returns
 * that same instance. Only the countdown is held back: its seconds and listener are stored here
 * and handed to the dialog after show(), where it runs on whichever button was added last.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.content.Context;

/**
 * Builds a BaseDialog: message, optional title, actions and an optional countdown.
 */
public class BaseDialogBuilder {
    private final BaseDialog mDialog;

    /**
     * Zero until setCountDownSeconds is called, and show() starts no countdown unless this is
     * above zero.
     */
    private int mCountDownSeconds;

    private BaseDialog.ICountDownListener mCountDownListener;

    public BaseDialogBuilder(Context context) {
        mDialog = new BaseDialog(context);
    }

    public BaseDialogBuilder setTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    public BaseDialogBuilder setTitleTextSize(int sp) {
        mDialog.setTitleTextSize(sp);
        return this;
    }

    public BaseDialogBuilder setMessage(String message) {
        mDialog.setMessage(message);
        return this;
    }

    /**
     * @param color a colour resource id
     */
    public BaseDialogBuilder setMessageColor(int color) {
        mDialog.setMessageColor(color);
        return this;
    }

    public BaseDialogBuilder setMessageSize(int sp) {
        mDialog.setMessageSize(sp);
        return this;
    }

    public BaseDialogBuilder setMessagePosition(int gravity) {
        mDialog.setMessageGravity(gravity);
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public BaseDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        // Passing -1 for both style and id gives the default transparent, blue-text button with no
        // view id.
        return addAction(text, -1, -1, listener);
    }

    public BaseDialogBuilder addAction(String text, int style, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, style, -1, listener);
    }

    public BaseDialogBuilder addAction(String text, int style, int buttonId, ButtonParams.OnDialogButtonClick listener) {
        mDialog.addAction(text, style, buttonId, listener);
        return this;
    }

    public BaseDialogBuilder addAction(DialogAction action) {
        // A null action adds nothing, and the chain continues.
        if (action != null) {
            mDialog.addAction(action.buttonText, action.buttonStyle, action.buttonId, action.listener);
        }
        return this;
    }

    /**
     * The countdown starts when the dialog is shown and runs on its last button.
     */
    public BaseDialogBuilder setCountDownSeconds(int seconds, BaseDialog.ICountDownListener listener) {
        // Stored rather than applied, because the dialog labels its last button and the timer
        // should start only once the dialog is shown, after all actions are added.
        mCountDownSeconds = seconds;
        mCountDownListener = listener;
        return this;
    }

    public BaseDialog show() {
        mDialog.show();
        // The dialog's own setCountDownSeconds also returns without a timer when no button exists,
        // and dismissing early reports onCancel to the listener.
        if (mCountDownSeconds > 0) {
            mDialog.setCountDownSeconds(mCountDownSeconds, mCountDownListener);
        }
        return mDialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * One button of the dialog, described by fields.
     */
    public static class DialogAction {
        /**
         * The -1 defaults match the short addAction overloads: no view id and the default button
         * look.
         */
        public int buttonId = -1;

        public int buttonStyle = -1;

        public String buttonText;

        public ButtonParams.OnDialogButtonClick listener;
    }
}
