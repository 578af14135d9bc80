/*
 * Turns the SDK's answer to renaming another participant into a centred toast on the presenter's
 * in-meeting view: one text on success, and on failure a text chosen by error code. The view is
 * read from the presenter only when the answer arrives, so if it has been set to null by then, no
 * toast is shown.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Result callback for renaming another participant.
 */
class RenameAudienceCallback implements SdkCallback<Void> {
    /**
     * Held so that the view is looked up when the SDK answers, not when the rename is sent.
     */
    final InMeetingPresenter presenter;

    RenameAudienceCallback(InMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Void result) {
        HCLog.i(InMeetingPresenter.TAG, " handleRenameAudience onSuccess ");
        String message = Utils.getResContext().getString(R.string.hwmconf_change_other_nick_name_success);
        // With no view attached the toast is skipped.
        if (this.presenter.mInMeetingView != null) {
            this.presenter.mInMeetingView.showToast(message, 2000, Gravity.CENTER);
        }
    }

    @Override
    public void onFailed(SDKERR retCode) {
        HCLog.e(InMeetingPresenter.TAG, " handleRenameAudience onFailed retCode: " + retCode);
        // Generic failure text is the default. Three specific codes replace it, and any other code
        // keeps it.
        String message = Utils.getResContext().getString(R.string.hwmconf_change_nick_name_failed);
        // For example, SDK_CONFCTRL_TIMEOUT shows the timed-out text, while an unlisted code such
        // as UISDK_COMMON_ERROR keeps the generic text.
        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            message = Utils.getResContext().getString(R.string.hwmconf_change_nick_name_timed_out);
        }else if(retCode == SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION){
            message = Utils.getResContext().getString(R.string.hwmconf_not_allow_participant_rename);
        }else if(retCode == SDKERR.CMS_RENAME_CONTAINS_SENSITIVEWORDS){
            message = Utils.getResContext().getString(R.string.hwmconf_rename_contain_sensitiveword);
        }
        if (this.presenter.mInMeetingView != null) {
            // Same duration and centre gravity as the success toast.
            this.presenter.mInMeetingView.showToast(message, 2000, Gravity.CENTER);
        }
    }
}
