package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.view.ConfBaseView;

/**
 * Host actions of the participant page on all attendees at once.
 */
public class GuestPresenter {
    static final String TAG = GuestPresenter.class.getSimpleName();

    ConfBaseView mGuestView;

    public GuestPresenter(ConfBaseView guestView) {
        this.mGuestView = guestView;
    }

    public void onDestroy() {
        mGuestView = null;
    }
}
