package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Participant actions that start from the call screen.
 */
public final class ParticipantPresenter {
    private static final String TAG = ParticipantPresenter.class.getSimpleName();

    private static final String ADD_ATTENDEES_URL = "cloudlink://hwmeeting/ContactPageActivity?action=addattendees";

    private ParticipantPresenter() {
    }

    /**
     * Opens the contact picker to add people to a running call (which turns it into a meeting).
     * Fails with UISDK_COMMON_ERROR when no picker is installed, so the caller can reset its state.
     */
    public static void addAttendeesPageInCall(Activity activity, SdkCallback<Object> callback) {
        if (activity == null) {
            callback.onFailed(SDKERR.UISDK_API_INVALID_PARAMETERS);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ADD_ATTENDEES_URL));
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            HCLog.e(TAG, "addAttendeesPageInCall: no contact picker");
            callback.onFailed(SDKERR.UISDK_COMMON_ERROR);
            return;
        }
        ParticipantAddHelper.goRouteAddAttendeesPage(activity);
        callback.onSuccess(null);
    }
}
