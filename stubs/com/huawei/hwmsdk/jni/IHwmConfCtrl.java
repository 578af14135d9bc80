/* Stand-in for the native SDK: JNI entry of the meeting-control API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Meeting control. Each call returns 0 when it was accepted; its result then follows through
 * the result callback under the call's name, and the change through the state callbacks.
 */
public final class IHwmConfCtrl {
    private static final IHwmConfCtrl INSTANCE = new IHwmConfCtrl();

    private IHwmConfCtrl() {
    }

    public static IHwmConfCtrl getInstance() {
        return INSTANCE;
    }

    public void setConfCtrlNotifyCallback(long pointer) {
        setCallback(CONF_CTRL, pointer);
    }

    public int leaveConf() {
        int ret = leave(false);
        if (ret == OK) {
            result("leaveConf", OK, "null");
        }
        return ret;
    }

    public int endConf() {
        int ret = leave(true);
        if (ret == OK) {
            result("endConf", OK, "null");
        }
        return ret;
    }

    public int lockConf(boolean lock) {
        return hostSetting("lockConf", () -> current.locked = lock, null, "onConfIsLockedChanged", lock);
    }

    public int lockShare(boolean lock) {
        return hostSetting("lockShare", () -> current.shareLocked = lock, lock, "onConfIsShareLockedChanged", lock);
    }

    public int allowAttendeeUnMute(boolean allow) {
        return hostSetting("allowAttendeeUnMute", () -> current.allowUnmute = allow, allow,
                "onConfIsAllowUnmuteChanged", allow);
    }

    public int allowAttendeeOpenCamera(boolean allow) {
        return hostSetting("allowAttendeeOpenCamera", () -> current.allowOpenCamera = allow, null,
                "onIsAllowOpenCameraChanged", allow);
    }

    public int allowAttendeeRename(boolean allow) {
        return hostSetting("allowAttendeeRename", () -> current.allowRename = allow, allow,
                "onConfIsAllowRenameChanged", allow);
    }

    public int openWaitingRoom(boolean open) {
        return hostSetting("openWaitingRoom", () -> current.waitingRoom = open, open,
                "onConfIsOpenWaitingRoomChanged", open);
    }

    public int updateAllowJoinUserType(String type) {
        return hostSetting("updateAllowJoinUserType", () -> current.allowJoinUserType = type, type,
                "onConfAllowJoinTypeChanged", type);
    }

    /**
     * Sets who may record locally; the state listeners get the new local recording info.
     */
    public int setLocalRecordMode(String mode) {
        int ret = hostSetting("setLocalRecordMode", () -> current.localRecordMode = mode, mode, null, null);
        if (ret == OK) {
            tell(CONF_STATE, "onConfLocalRecordChanged", localRecordInfo());
        }
        return ret;
    }

    /**
     * Starts or stops the cloud recording; the state listeners get the new recording state.
     */
    public int startRecord(boolean start) {
        return hostSetting("startRecord", () -> current.recording = start, null, "onConfCloudRecordChanged",
                obj("cloudRecordState", start ? "CLOUD_RECORD_RUNNING" : "CLOUD_RECORD_STOPPED"));
    }

    /**
     * Starts or stops the live stream; the state listeners get the new live state.
     */
    public int startLive(boolean start) {
        return hostSetting("startLive", () -> current.live = start, null, "onConfCloudLiveChanged",
                start ? "CLOUD_LIVE_RUNNING" : "CLOUD_LIVE_STOPPED");
    }

    public int setChatPermission(String permission) {
        return hostSetting("setChatPermission", () -> current.chatPermission = permission, permission,
                "onChatPermissionChanged", permission);
    }

    /**
     * Mutes (or unmutes) every attendee but the hosts.
     */
    public int muteConf(boolean mute) {
        int ret = hostSetting("muteConf", () -> {
            current.allMuted = mute;
            for (Attendee a : current.attendees) {
                if (a != self && mute && !"ROLE_HOST".equals(a.role)) {
                    a.muted = true;
                }
            }
        }, null, "onConfIsAllMutedChanged", mute);
        if (ret == OK) {
            notifyAttendees();
        }
        return ret;
    }

    public int rename(int userId, String newName) {
        return MeetingEngine.rename(userId, newName);
    }

    public int raiseHand(int userId, boolean raise) {
        return MeetingEngine.raiseHand(userId, raise);
    }

    public int grantHostRole(int userId) {
        return grantHost(userId);
    }

    /** destRole: a ConfRole name; an audience member asks for ROLE_ATTENDEE. */
    public int switchRole(String destRole) {
        return switchSelfRole(destRole);
    }

    public int muteAttendee(int userId, boolean mute) {
        return MeetingEngine.muteAttendee(userId, mute);
    }

    public int openAttendeeCamera(int userId, boolean open) {
        return MeetingEngine.openAttendeeCamera(userId, open);
    }

    public int setCohost(int userId, boolean cohost) {
        return MeetingEngine.setCohost(userId, cohost);
    }

    public int hangupAttendee(int userId) {
        return hangupOrRemoveAttendee("hangupAttendee", userId);
    }

    public int removeAttendee(int userId) {
        return hangupOrRemoveAttendee("removeAttendee", userId);
    }

    public int broadcastAttendee(int userId, boolean broadcast) {
        return MeetingEngine.broadcastAttendee(userId, broadcast);
    }

    public int releaseHostRole() {
        return releaseHost();
    }

    public int requestHostRole(String password) {
        return requestHost(password);
    }

    public int refuseOpenMic(int inviterUserId) {
        return refuseInvite("refuseOpenMic", inviterUserId);
    }

    public int refuseOpenCamera(int inviterUserId) {
        return refuseInvite("refuseOpenCamera", inviterUserId);
    }

    /**
     * Answers the host's invitation to share; turned down, the invitation ends.
     */
    public int answerInviteShare(boolean accept, int preStopSharingStatus) {
        int ret = check(false);
        if (ret == OK) {
            result("answerInviteShare", OK, obj("isAccept", accept, "preStopSharingStatus", preStopSharingStatus).toString());
        }
        if (ret == OK && !accept) {
            endShareInvitation(false);
        }
        return ret;
    }

    public int setLanguageChannel(boolean interpreter, String listen, String speak, boolean original) {
        return MeetingEngine.setLanguageChannel(interpreter, listen, speak, original);
    }

    public int controlBreakoutConf(String type) {
        return controlBreakout(type);
    }

    public int joinBreakoutConfById(String breakoutId) {
        return joinBreakout(breakoutId);
    }

    public int returnMainconf() {
        return returnMain();
    }

    public int askHelp(boolean cancel) {
        return MeetingEngine.askHelp(cancel);
    }

    public int answerHelp(String askerBreakoutId) {
        return MeetingEngine.answerHelp(askerBreakoutId);
    }

    /**
     * Selects whose video to watch: a JSON array of {userId, render, resolutionLevel}, each user
     * an attendee of the meeting. The list replaces the one watched before.
     */
    public int generalWatch(String watchListJson) {
        return MeetingEngine.generalWatch(watchListJson);
    }

    /**
     * Watch parameters of the shared content (private API): needs a meeting.
     */
    public int setDataShareWatchParam(boolean isHighQuality, String level) {
        return check(false);
    }
}
