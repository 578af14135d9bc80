package com.huawei.hwmconf.presentation.interactor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmlogger.HCLog;

/**
 * Opens the contact picker to invite people into the meeting. The picked contacts come back to
 * InMeetingActivity.onActivityResult under REQUEST_CODE_ADD_ATTENDEES.
 */
public final class ParticipantAddHelper {
    private static final String TAG = ParticipantAddHelper.class.getSimpleName();

    /**
     * Request code that InMeetingActivity treats as the contact picker's result.
     */
    public static final int REQUEST_CODE_ADD_ATTENDEES = 116;

    private static final String ADD_ATTENDEES_URL = "cloudlink://hwmeeting/ContactPageActivity?action=addattendees";

    private ParticipantAddHelper() {
    }

    public static void goRouteAddAttendeesPage(Activity activity) {
        if (activity == null) {
            HCLog.e(TAG, "goRouteAddAttendeesPage activity is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ADD_ATTENDEES_URL));
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_ADD_ATTENDEES);
        } catch (ActivityNotFoundException e) {
            HCLog.e(TAG, "no contact picker: " + e.getMessage());
        }
    }
}
