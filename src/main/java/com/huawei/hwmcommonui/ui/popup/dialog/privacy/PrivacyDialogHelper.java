/*
 * Holds a context, two document URLs and two button callbacks, and uses them to build one of three
 * dialog variants. The show and showRegisterPrivacyDialog methods first check all five values; if
 * any is null or empty, they log and return without showing anything. Each variant adds a reject
 * action with the gray, transparent-background style and then an agree action before it is shown.
 * In show alone, the reject handler dismisses the dialog before passing the event to the disagree
 * callback. The other actions receive the stored callbacks unchanged, so any dismissal is left to
 * those callbacks.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmlogger.HCLog;

public class PrivacyDialogHelper {
    /**
     * Tag used for this helper's log lines.
     */
    static final String TAG = PrivacyDialogHelper.class.getSimpleName();

    private Activity mContext;
    /**
     * The constructor overwrites this default and may store null; the isEmpty checks below catch
     * both null and empty.
     */
    private String mServiceUrl = "";
    private String mPrivacyUrl = "";
    private ButtonParams.OnDialogButtonClick mDisagreeCallback;
    private ButtonParams.OnDialogButtonClick mAgreeCallback;

    public PrivacyDialogHelper(Activity context, String serviceUrl, String privacyUrl, ButtonParams.OnDialogButtonClick disagreeCallback, ButtonParams.OnDialogButtonClick agreeCallback) {
        mContext = context;
        mServiceUrl = serviceUrl;
        mPrivacyUrl = privacyUrl;
        mDisagreeCallback = disagreeCallback;
        mAgreeCallback = agreeCallback;
    }

    public void show(boolean isFirstSign) {
        // Stops with an info log if any input is missing, so the dialog never opens with an empty
        // link or without a button handler.
        if (mContext == null || TextUtils.isEmpty(mServiceUrl) || TextUtils.isEmpty(mPrivacyUrl) || mDisagreeCallback == null || mAgreeCallback == null) {
            HCLog.i(TAG, "param is null");
            return;
        }
        new PrivacyDialogBuilder(mContext, isFirstSign, mServiceUrl, mPrivacyUrl)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_refuse), com.mapp.hccommonui.R.style.hwmconf_ClBtnTransBgGrayTxt, com.mapp.hccommonui.R.id.hwmconf_privacyalert_reject, new ButtonParams.OnDialogButtonClick() {
                    @Override
                    @Throttle
                    public void onClick(Dialog dialog, Button view, int which) {
                        // The dialog is closed before the disagree callback runs, so the callback
                        // sees it already dismissed.
                        dialog.dismiss();
                        mDisagreeCallback.onClick(dialog, view, which);
                    }
                })
                .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_agree), -1, com.mapp.hccommonui.R.id.hwmconf_privacyalert_agree, mAgreeCallback)
                .show();
    }

    public void showRegisterPrivacyDialog() {
        if (mContext == null || TextUtils.isEmpty(mServiceUrl) || TextUtils.isEmpty(mPrivacyUrl) || mDisagreeCallback == null || mAgreeCallback == null) {
            HCLog.w(TAG, "showRegisterPrivacyDialog param is null");
            return;
        }
        // This variant uses cancel and accept labels and hands mDisagreeCallback over directly,
        // with no dismissal of its own.
        new RegisterPrivacyDialogBuilder(mContext,mServiceUrl, mPrivacyUrl)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), com.mapp.hccommonui.R.style.hwmconf_ClBtnTransBgGrayTxt, com.mapp.hccommonui.R.id.hwmconf_privacyalert_reject, mDisagreeCallback)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_accept), -1, com.mapp.hccommonui.R.id.hwmconf_privacyalert_agree, mAgreeCallback)
                .show();
    }

    /**
     * This method has no parameter check, unlike the other two. It uses the addAction overloads
     * that take no view id.
     */
    final void showPrivacyReConfirmDialog() {
        new PrivacyReConfirmDialogBuilder(mContext, mServiceUrl, mPrivacyUrl)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_exit), com.mapp.hccommonui.R.style.hwmconf_ClBtnTransBgGrayTxt,
                        mDisagreeCallback)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_agree), mAgreeCallback)
                .show();
    }
}
