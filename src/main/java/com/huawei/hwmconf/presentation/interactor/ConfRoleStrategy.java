/*
 * Role-specific behaviour that ConfRoleStrategyFactory picks afresh at each call, as
 * AttendeeStrategy or AudienceStrategy. Every method takes the in-meeting view to act on, except
 * createVideoFloatWindow and isNeedSwitchToGalleryLayout.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

/**
 * What the in-meeting screen does on conference events, per role of the local user (attendee or
 * webinar audience).
 */
public interface ConfRoleStrategy {
    /**
     * DataConfHelper calls this when another user's share connects or starts being watched.
     */
    void startData(InMeetingView inMeetingView);
    /**
     * DataConfHelper calls this when watching stops and again on a sharing-stopped notification,
     * so one share's end can reach it twice.
     */
    void stopData(InMeetingView inMeetingView);
    void handleBroadcastChanged(InMeetingView inMeetingView);
    void handleFreeConfMode(InMeetingView inMeetingView);
    void handleRollCallChanged(InMeetingView inMeetingView);
    void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeSet);
    void handleWebinarStateChanged(InMeetingView inMeetingView, boolean isPaused);
    void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean isSelfSpeaking);
    void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType layoutType);
    void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean isAllow);
    void initView(InMeetingView inMeetingView, boolean isUseLastConfPage);
    void restoreView(InMeetingView inMeetingView);
    void switchVideoView(InMeetingView inMeetingView);
    void createVideoFloatWindow(Constants.ViewType viewType);
    void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo);
    boolean isNeedSwitchToGalleryLayout();
}

