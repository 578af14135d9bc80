package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.view.ConfBaseView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Host actions of the participant page on all attendees at once.
 */
public class GuestPresenter {
    static final String TAG = GuestPresenter.class.getSimpleName();

    ConfBaseView mGuestView;

    public GuestPresenter(ConfBaseView guestView) {
        this.mGuestView = guestView;
    }

    /**
     * Lifts the mute of all attendees (or, where the meeting only invites to unmute, sends the
     * invitation); the result is shown as a toast by GuestPresenter$26.
     */
    public void cancelMuteAll() {
        HCLog.i(TAG, "cancelMuteAll");
        SdkCallback<Integer> resultCallback = new GuestPresenter$26(this);
        NativeSDK.getConfCtrlApi().muteConf(false, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                resultCallback.onSuccess(0);
            }

            @Override
            public void onFailed(SDKERR reason) {
                resultCallback.onFailed(reason);
            }
        });
    }

    public void onDestroy() {
        mGuestView = null;
    }
}
