package com.huawei.cloudlink.openapi.api.impl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.findText;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;

import android.app.Dialog;
import android.view.View;

import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

/**
 * What an open-API call reports to its callback: "ok", "cancel" or "code: description".
 */
public final class OpenApiResult<T> implements HwmCancelableCallBack<T> {
    public String outcome;

    public T value;

    @Override
    public void onSuccess(T result) {
        value = result;
        outcome = "ok";
    }

    @Override
    public void onFailed(int retCode, String desc) {
        outcome = retCode + ": " + desc;
    }

    @Override
    public void onCancel() {
        outcome = "cancel";
    }

    /** Waits (bounded) for the callback and returns its outcome. */
    public String await() {
        waitFor(() -> outcome != null);
        return outcome;
    }

    /** Whether a view of the dialog shows the text. */
    public static boolean shows(Dialog dialog, String text) {
        return findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view of a dialog that shows the text; false when there is none. */
    public static boolean clickInDialog(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        return view != null && view.performClick();
    }
}
