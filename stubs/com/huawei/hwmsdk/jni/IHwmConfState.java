/* Stand-in for the native SDK: JNI entry of the meeting-state API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import org.json.JSONArray;

/**
 * Meeting state as the local client sees it. Objects and lists are answered as JSON text under
 * one key, flags as booleans, enum values by name.
 */
public final class IHwmConfState {
    private static final IHwmConfState INSTANCE = new IHwmConfState();

    private IHwmConfState() {
    }

    public static IHwmConfState getInstance() {
        return INSTANCE;
    }

    public void setConfStateNotifyCallback(long pointer) {
        setCallback(CONF_STATE, pointer);
    }

    public void setLocalVideoInfoNotifyCallback(long pointer) {
        setCallback(LOCAL_VIDEO, pointer);
    }

    public void setMajorVideoInfoNotifyCallback(long pointer) {
        setCallback(MAJOR_VIDEO, pointer);
    }

    public synchronized String getAttendeeByUserId(int userId) {
        Attendee a = current == null ? null : current.find(userId);
        return wrap("attendeeInfo", a == null || a.waiting ? null : attendee(a));
    }

    public String getAttendeeList() {
        return wrap("attendeeInfos", attendees(false));
    }

    public String getWaitingList() {
        return wrap("attendeeInfos", attendees(true));
    }

    public String getAttendeeListInBreakoutConf() {
        return wrap("attendeeInfos", breakoutAttendees());
    }

    public String getBreakoutConfInfo() {
        return wrap("breakoutConfInfo", breakoutConfInfo());
    }

    public String getSubConfListInBreakoutConf() {
        return wrap("subConfInfos", breakoutRooms());
    }

    public String getSelfBreakoutConfInfo() {
        return wrap("breakoutConfAttendeeInfo", selfBreakoutInfo());
    }

    public String getBreakoutConfState() {
        return current == null ? "BC_STATUS_NOT_START" : current.breakoutState;
    }

    public String getAudienceSizeInfo() {
        return wrap("showAudienceSizeInfo", audienceSizeInfo());
    }

    public String getChatPermission() {
        return current == null ? null : current.chatPermission;
    }

    public String getConfAllowJoinUserType() {
        return current == null ? null : current.allowJoinUserType;
    }

    public String getConfAttendeeSize() {
        return wrap("attendeeSizeInfo", obj("videoAttendeeSize", attendees(false).length(),
                "attendeeSize", attendees(false).length(), "waitingSize", attendees(true).length()));
    }

    public String getConfHandupInfo() {
        return wrap("confHandupInfo", handupInfo());
    }

    public String getConfLocalRecord() {
        return wrap("localRecordInfo", localRecordInfo());
    }

    public String getConfSimuInterpret() {
        return wrap("languageChannels", current == null || !current.interpretationOpen ? null : languageChannels());
    }

    public String getSelfInterpreter() {
        return wrap("interpreterInfo", current == null ? null : interpreterInfo());
    }

    public String getMeetingInfo() {
        return wrap("meetingInfo", meetingInfo());
    }

    public synchronized String getSelfConstantInfo() {
        return wrap("selfConstantInfo", self == null ? null : obj("userId", self.userId, "number", sipNumber));
    }

    public synchronized String getSelfName() {
        return wrap("nameInfo", self == null ? null : obj("name", self.name));
    }

    public String getVideoAttendeeList() {
        return wrap("attendeeInfos", videoAttendees());
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public synchronized String getSelfRole() {
        return self == null ? null : self.role;
    }

    public int getMajorVideoUserId() {
        return majorVideoUserId();
    }

    public synchronized boolean getConfHasHost() {
        return hasHost();
    }

    public boolean getConfIsAllMuted() {
        return current != null && current.allMuted;
    }

    public boolean getConfIsAllowRename() {
        return current != null && current.allowRename;
    }

    public boolean getConfIsAllowUnmute() {
        return current != null && current.allowUnmute;
    }

    public boolean getIsAllowOpenCamera() {
        return current != null && current.allowOpenCamera;
    }

    public boolean getConfIsConnected() {
        return current != null && "JOIN_STATUS_INCONF".equals(joinStatus);
    }

    public boolean getConfIsOpenWaitingRoom() {
        return current != null && current.waitingRoom;
    }

    public boolean getConfIsShareLocked() {
        return current != null && current.shareLocked;
    }

    public boolean getConfIsLocked() {
        return current != null && current.locked;
    }

    public boolean getConfIsSimuInterpretOpened() {
        return current != null && current.interpretationOpen;
    }

    public synchronized boolean getSelfHandup() {
        return self != null && self.handup;
    }

    public synchronized boolean getSelfIsAnonymous() {
        return self != null && self.account.isEmpty();
    }

    public synchronized boolean getSelfAllowSpeak() {
        return self != null && (isAudience(self) ? self.allowSpeak : isChair() || !current.allMuted || current.allowUnmute);
    }

    public boolean getEnableOriginVoice() {
        return current != null && current.interpretationOpen;
    }

    public boolean isInConf() {
        return inConf();
    }

    public String getAudienceList() {
        return wrap("attendeeInfos", audience());
    }

    public String getConfBroadcastInfo() {
        return wrap("broadcastInfo", modeInfo("MODE_TYPE_BROADCAST", "broadcastedUserId", "broadcastedName"));
    }

    public String getConfRollCallInfo() {
        return wrap("rollCallInfo", modeInfo("MODE_TYPE_ROLLCALL", "rollCalledUserId", "rollCalledName"));
    }

    public String getConfCloudRecord() {
        return wrap("cloudRecordInfo", obj("cloudRecordState",
                current != null && current.recording ? "CLOUD_RECORD_RUNNING" : "CLOUD_RECORD_STOPPED"));
    }

    public String getConfCloudLive() {
        return current != null && current.live ? "CLOUD_LIVE_RUNNING" : "CLOUD_LIVE_STOPPED";
    }

    public String getConfModeType() {
        return current == null ? "MODE_TYPE_FREE" : current.modeType;
    }

    public String getCommercialStatus() {
        return current == null ? "COMMERCIAL_STATUS_ACTIVATE" : current.commercialStatus;
    }

    public String getSelfShareMode() {
        return selfShareMode();
    }

    public String getGuestWaitingBeforeConfInfo() {
        return wrap("guestWaitingBeforeConfInfo", guestWaitingInfo());
    }

    public String getBreakoutConfSetting() {
        return wrap("breakoutConfBasicSetting", breakoutSetting());
    }

    public String getVideoStreamTypeByUserId(int userId, boolean isLarge) {
        Attendee a = current == null ? null : current.find(userId);
        return a != null && (a.sharing && !isLarge || !a.cameraOn) ? "STREAM_TYPE_PICTURE" : "STREAM_TYPE_VIDEO";
    }

    public boolean getConfIsPaused() {
        return current != null && current.paused;
    }

    public boolean getConfIsAllowAudienceJoin() {
        return current != null && current.webinar && current.allowAudienceJoin;
    }

    /** An attendee (panelist) of a webinar, whom the host may move to the audience. */
    public synchronized boolean getSelfCanSwitchToAudience() {
        return self != null && current.webinar && "ROLE_ATTENDEE".equals(self.role);
    }

    public synchronized boolean getSelfIsInvitedShare() {
        return self != null && self.invitedShare;
    }

    public boolean getIsInviteOpenMic() {
        return false;
    }

    /** Meeting abilities: the waiting room as the meeting has it, the others in every meeting. */
    public synchronized boolean getConfSupport(String ability) {
        return current != null && (!"waitingRoom".equals(ability) || current.supportWaitingRoom);
    }
}
