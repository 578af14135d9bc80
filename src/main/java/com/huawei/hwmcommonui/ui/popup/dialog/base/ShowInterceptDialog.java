/*
 * Extends the platform Dialog so that show and dismiss are skipped, with an error log, when the
 * dialog's base context is null or is an Activity that is finishing or destroyed. dismissDirectly
 * goes straight to the platform dismiss without that check. The class also carries a
 * DialogUsageType tag that callers can set and read.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.huawei.hwmlogger.HCLog;

/**
 * 拦截弹窗基类
 */
public class ShowInterceptDialog extends Dialog {

    private static final String TAG = ShowInterceptDialog.class.getSimpleName();

    private DialogUsageType dialogUsageType;

    public ShowInterceptDialog(Context context) {
        super(context);
    }

    public ShowInterceptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowInterceptDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Calls Dialog.dismiss without the Activity check done in dismiss().
     */
    public void dismissDirectly() {
        super.dismiss();
    }

    /**
     * (重写show方法)在 show 之前进行判断，如果 Activity 已经结束并且不存在，则该弹窗没有意义，不弹出
     *
     */
    @Override
    public void show() {
        // Requires getContext() to be a ContextWrapper, or the cast throws ClassCastException.
        // Only its direct base context is inspected, so an Activity wrapped one level deeper fails
        // the instanceof test and the dialog is shown anyway.
        Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
        if (baseContext == null) {
            HCLog.e(TAG, "base context is null while showing.");
            return;
        }
        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                HCLog.e(TAG, "activity not exists while showing. activity:" + activity.getLocalClassName());
                return;
            }
        }
        super.show();
    }

    /**
     * (重写dismiss方法)在 dismiss 之前进行判断，如果 Activity 已经结束并且不存在，则不再执行 dismiss 操作
     *
     */
    @Override
    public void dismiss() {
        // Runs the same checks as show(); on a finishing or destroyed Activity the call returns
        // early and the dialog is left open.
        Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
        if (baseContext == null) {
            HCLog.e(TAG, "base context is null while dismiss.");
            return;
        }
        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                HCLog.e(TAG, "activity not exists while dismiss. activity:" + activity.getLocalClassName());
                return;
            }
        }
        super.dismiss();
    }

    public DialogUsageType getDialogUsageType() {
        return dialogUsageType;
    }

    public void setDialogUsageType(DialogUsageType dialogUsageType) {
        this.dialogUsageType = dialogUsageType;
    }
}
