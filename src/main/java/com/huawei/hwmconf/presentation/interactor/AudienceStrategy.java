package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.AttendeeList;

/**
 * A webinar audience's actions: the audience watches the speaker page (switchVideoView), whatever
 * the attendees on video; everything else is as for an attendee.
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
}
