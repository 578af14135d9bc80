/*
 * Handles the result of an unmute-all request by showing the guest view a two-second centred
 * toast. Success chooses between an invite message and a plain all-unmuted message. Failure shows
 * a toast only on a conference-control timeout.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

class UnmuteAllCallback implements SdkCallback<Integer> {
    final GuestPresenter presenter;

    UnmuteAllCallback(GuestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Integer integer) {
        String message;
        // The invite wording is used only when the invite-to-open-mic mode is on and also
        // supported. Otherwise the plain all-unmuted text is shown.
        boolean bInviteSpeak = NativeSDK.getConfStateApi().getIsInviteOpenMic() && NativeSDK.getConfStateApi().getSupportInviteMic();
        HCLog.i(GuestPresenter.TAG, "muteAllAttendee onSuccess" + bInviteSpeak);
        if (bInviteSpeak) {
            message = Utils.getResContext().getString(R.string.hwmconf_unmute_all_require_sendout);
        } else {
            message = Utils.getResContext().getString(R.string.hwmconf_all_unmute_host_toast);
        }
        // The toast is skipped when the presenter holds no view.
        if (this.presenter.mGuestView != null) {
            this.presenter.mGuestView.showToast(message, 2000, Gravity.CENTER);
        }
    }

    @Override
    public void onFailed(SDKERR reason) {
        // Other failure reasons show nothing. For a timeout, the cancel-mute-all operation name is
        // formatted into the try-again message.
        if (reason == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            String message = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again), Utils.getResContext().getString(R.string.hwmconf_cancel_mute_all));
            if (this.presenter.mGuestView != null) {
                this.presenter.mGuestView.showToast(message, 2000, Gravity.CENTER);
            }
        }
    }
}
