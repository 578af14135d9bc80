/*
 * The setters only store the meeting topic, the meeting ID and the two button listeners. show
 * writes the title, message and buttons into the BaseDialog the constructor created, then displays
 * it. The dialog starts non-cancelable, so the back key does not close it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog;

import android.content.Context;
import android.view.Gravity;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.mapp.hccommonui.R;

/**
 * Dialog shown to the owner of a personal meeting room that already holds a meeting: it names
 * that meeting (topic and ID) and offers to end it and join, or to cancel.
 */
public class VmrConflictDialogBuilder {
    private final Context mContext;

    private final BaseDialog mDialog;

    /**
     * Never null: both setters map null to an empty string, so the message never shows the word
     * null.
     */
    private String mConfTheme = "";

    private String mConfId = "";

    /**
     * May stay null; it is passed to addAction as it is.
     */
    private ButtonParams.OnDialogButtonClick mCancelListener;

    private ButtonParams.OnDialogButtonClick mConfirmListener;

    public VmrConflictDialogBuilder(Context context) {
        mContext = context;
        mDialog = new BaseDialog(context);
        mDialog.setCancelable(false);
    }

    public VmrConflictDialogBuilder setConfTheme(String confTheme) {
        mConfTheme = confTheme == null ? "" : confTheme;
        return this;
    }

    public VmrConflictDialogBuilder setConfId(String confId) {
        mConfId = confId == null ? "" : confId;
        return this;
    }

    public VmrConflictDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public VmrConflictDialogBuilder setCancelButtonParams(ButtonParams.OnDialogButtonClick listener) {
        mCancelListener = listener;
        return this;
    }

    public VmrConflictDialogBuilder setConfirmButtonParams(ButtonParams.OnDialogButtonClick listener) {
        mConfirmListener = listener;
        return this;
    }

    public BaseDialog show() {
        mDialog.setTitle(mContext.getString(R.string.hwmconf_comui_vmr_conflict_title));
        // The topic and the ID fill the message's two placeholders, in that order.
        mDialog.setMessage(mContext.getString(R.string.hwmconf_comui_vmr_conflict_message, mConfTheme, mConfId));
        mDialog.setMessageGravity(Gravity.START);
        // Cancel is added first with its own style, then the end-and-join action with the default
        // style -1. Both use button id -1.
        mDialog.addAction(mContext.getString(R.string.hwmconf_cancel_text), R.style.hwmconf_ClBtnTransBgGrayTxt, -1,
                mCancelListener);
        mDialog.addAction(mContext.getString(R.string.hwmconf_comui_vmr_conflict_end_and_join), -1, -1,
                mConfirmListener);
        mDialog.show();
        return mDialog;
    }
}
