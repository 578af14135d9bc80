package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * 隐私条款弹窗builder类
 *
 */
public class RegisterPrivacyDialogBuilder {

    private RegisterPrivacyDialog mDialog;

    /**
     * constructor
     *
     * @param context context
     * @param serviceUrl 服务条款链接
     * @param privacyUrl 隐私条款链接
     */
    public RegisterPrivacyDialogBuilder(Context context, String serviceUrl, String privacyUrl) {
        mDialog = new RegisterPrivacyDialog(context, serviceUrl, privacyUrl);
    }

    /**
     * cancelable
     *
     * @param cancelable flag
     * @return RegisterPrivacyDialogBuilder
     */
    public RegisterPrivacyDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * CanceledOnTouchOutside
     *
     * @param flag flag
     * @return RegisterPrivacyDialogBuilder
     */
    public RegisterPrivacyDialogBuilder setCanceledOnTouchOutside(boolean flag) {
        mDialog.setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * addAction
     *
     * @param text text
     * @param onClick onClick
     * @return RegisterPrivacyDialogBuilder
     */
    public RegisterPrivacyDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick onClick) {
        addAction(text, -1, onClick);
        return this;
    }

    /**
     * addAction
     *
     * @param text text
     * @param buttonTextColor buttonTextColor
     * @param onClick onClick
     * @return RegisterPrivacyDialogBuilder
     */
    public RegisterPrivacyDialogBuilder addAction(
            String text, int buttonTextColor, ButtonParams.OnDialogButtonClick onClick) {
        addAction(text, buttonTextColor, -1, onClick);
        return this;
    }

    /**
     * addAction
     *
     * @param text text
     * @param buttonTextColor buttonTextColor
     * @param backgroundResId backgroundResId
     * @param onClick onClick
     * @return RegisterPrivacyDialogBuilder
     */
    public RegisterPrivacyDialogBuilder addAction(String text, int buttonTextColor,
                                                  int backgroundResId, ButtonParams.OnDialogButtonClick onClick) {
        mDialog.addAction(text, buttonTextColor, backgroundResId, onClick);
        return this;
    }

    /**
     * show method
     *
     * @return create dialog
     */
    public RegisterPrivacyDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * dismiss method
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
