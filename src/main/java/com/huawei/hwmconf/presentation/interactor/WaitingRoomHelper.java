/*
 * The SDK's waiting-list callback stores the list size in a static count and redraws the badge.
 * returnConfInitData redraws from the stored count. Each redraw reads the own role from the SDK.
 * The badge shows the count only for host or co-host with a count above zero; otherwise it gets
 * empty text.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeList;

/**
 * Shows hosts and co-hosts how many people wait in the waiting room, as a badge on the
 * participant button. The count is kept across screens, since the SDK reports it only when it
 * changes.
 */
public class WaitingRoomHelper {
    private static final String TAG = WaitingRoomHelper.class.getSimpleName();

    /**
     * Changed only by onWaitingListChanged, so a new helper starts from the last reported count.
     */
    private static int sWaitingCount = 0;

    private InMeetingView mInMeetingView;

    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onWaitingListChanged(AttendeeList waitingList) {
            // A null list counts as zero, which empties the badge on the next redraw.
            sWaitingCount = waitingList == null ? 0 : waitingList.getAttendeeSize();
            HCLog.i(TAG, " onWaitingListChanged size: " + sWaitingCount);
            updateWaitingCountView();
        }
    };

    public WaitingRoomHelper(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    public void addListener() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void removeListener() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        // Dropping the view here means a count reported later is still stored, but not shown by
        // this helper.
        mInMeetingView = null;
    }

    public void returnConfInitData() {
        updateWaitingCountView();
    }

    public void updateWaitingCountView() {
        if (mInMeetingView == null) {
            return;
        }
        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        // Example: a host with 3 waiting gets "3". An attendee with 3 waiting, or a host with 0,
        // gets "".
        boolean isManager = role == ConfRole.ROLE_HOST || role == ConfRole.ROLE_COHOST;
        mInMeetingView.setAttendeeMenuBadgeText(isManager && sWaitingCount > 0 ? String.valueOf(sWaitingCount) : "");
    }
}
