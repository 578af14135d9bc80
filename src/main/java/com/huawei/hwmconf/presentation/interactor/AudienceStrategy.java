package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

/**
 * A webinar audience's actions: the audience watches the speaker page (switchVideoView), whatever
 * the attendees on video, and its own count in the tips; everything else is as for an attendee.
 */
public class AudienceStrategy extends AttendeeStrategy {
    private static final String TAG = AudienceStrategy.class.getSimpleName();

    @Override
    public void initView(InMeetingView inMeetingView, boolean isUseLastConfPage) {
        switchVideoView(inMeetingView);
    }

    @Override
    public void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeSet) {
        HCLog.i(TAG, " processOnlineAttendee audience keeps the speaker page ");
    }

    /**
     * The audience's tip shows its count; the watch tips are for the panelists.
     */
    @Override
    public void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (inMeetingView != null) {
            inMeetingView.updateWaitingAudienceSize(showAudienceSizeInfo.getActualAudienceSize());
        }
    }
}
