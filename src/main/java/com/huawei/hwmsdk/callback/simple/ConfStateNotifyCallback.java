/*
 * Gives IHwmConfStateNotifyCallback an empty body for every method, covering meeting state reports
 * such as lists, permissions, recording, roles and join status. A listener subclasses it and
 * overrides only the changes it follows. NativeCallback matches each native report to an interface
 * method by name and argument count, turns the JSON arguments into the parameter types and calls
 * that method on each listener in turn. Any method left as is ignores the report.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.CloudLiveStatus;
import com.huawei.hwmsdk.enums.CommercialStatusType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfModeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfShareMode;
import com.huawei.hwmsdk.enums.InviteOpenMicType;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.GuestWaitingBeforeConfInfo;
import com.huawei.hwmsdk.model.result.InterpreterInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;

/**
 * IHwmConfStateNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class ConfStateNotifyCallback implements IHwmConfStateNotifyCallback {
    /**
     * Four notifications share the AttendeeList parameter type, but each is matched by its own
     * method name. Overriding this one does not deliver audience, waiting or video lists.
     */
    @Override
    public void onAttendeeListChanged(AttendeeList attendeeList) {
    }

    @Override
    public void onAudienceListChanged(AttendeeList audienceList) {
    }

    @Override
    public void onWaitingListChanged(AttendeeList waitingList) {
    }

    @Override
    public void onVideoAttendeeListChanged(AttendeeList attendeeList) {
    }

    @Override
    public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {
    }

    @Override
    public void onBreakoutConfStateChanged(BreakoutConfStatus breakoutConfStatus) {
    }

    @Override
    public void onChatPermissionChanged(ChatPermission chatPermission) {
    }

    /**
     * Enum arguments such as this one are converted from JSON through GsonUtil, like any other
     * parameter that is not a String.
     */
    @Override
    public void onCommercialStatusChanged(CommercialStatusType commercialStatusType) {
    }

    @Override
    public void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowJoinType) {
    }

    @Override
    public void onConfAudienceVideoLayoutChanged(AudienceLayoutType audienceLayoutType) {
    }

    @Override
    public void onConfCloudLiveChanged(CloudLiveStatus cloudLiveStatus) {
    }

    @Override
    public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
    }

    @Override
    public void onConfHandupInfoChanged(ConfHandupInfo confHandupInfo) {
    }

    @Override
    public void onConfHasHostChanged(boolean hasHost) {
    }

    @Override
    public void onConfIsAllMutedChanged(boolean isAllMuted) {
    }

    @Override
    public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
    }

    @Override
    public void onConfIsAllowRenameChanged(boolean isAllow) {
    }

    /**
     * Only methods declared on IHwmConfStateNotifyCallback are looked up. A subclass method with
     * the same name but another parameter count is never called.
     */
    @Override
    public void onConfIsAllowUnmuteChanged(boolean allowUnmute) {
    }

    @Override
    public void onConfIsLockedChanged(boolean isLocked) {
    }

    @Override
    public void onConfIsOpenWaitingRoomChanged(boolean waitingRoomState) {
    }

    @Override
    public void onConfIsPausedChanged(boolean isPaused) {
    }

    @Override
    public void onConfIsShareLockedChanged(boolean isShareLocked) {
    }

    @Override
    public void onConfIsSimuInterpretOpenedChanged(boolean isOpen) {
    }

    @Override
    public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
    }

    @Override
    public void onConfModeTypeChanged(ConfModeType modeType) {
    }

    @Override
    public void onConfNoStreamNotify(int noStreamSeconds) {
    }

    @Override
    public void onConfSimuInterpretChanged(SimuInterpretInfo info) {
    }

    @Override
    public void onConfSupportWaitingRoomChanged(boolean supportWaitingRoom) {
    }

    @Override
    public void onGuestWaitingBeforeConfInfoChanged(GuestWaitingBeforeConfInfo guestWaitingBeforeConfInfo) {
    }

    /**
     * Arguments are taken from the native JSON array by position: isOpen is its first element and
     * inviterUserId its second.
     */
    @Override
    public void onInviteOpenCameraNotify(boolean isOpen, int inviterUserId) {
    }

    /**
     * Matched only when the native array holds exactly three elements. They fill isOpen, the mic
     * type and the inviter's id in that order.
     */
    @Override
    public void onInviteOpenMicNotify(boolean isOpen, InviteOpenMicType inviteOpenMicType, int inviterUserId) {
    }

    @Override
    public void onIsAllowOpenCameraChanged(boolean isAllow) {
    }

    @Override
    public void onJoinStatusChanged(JoinStatusType joinStatus) {
    }

    @Override
    public void onMainVideoUserIdChanged(int userId) {
    }

    /**
     * The JSON object is converted to MeetingInfo through GsonUtil. A JSON null gives a null
     * meetingInfo, so an override should check it.
     */
    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
    }

    @Override
    public void onRefuseOpenCameraNotify(int userId) {
    }

    @Override
    public void onRefuseOpenMicNotify(int userId) {
    }

    @Override
    public void onSelfAllowSpeakChanged(boolean allowSpeak) {
    }

    @Override
    public void onSelfHandupChanged(boolean isHandup) {
    }

    @Override
    public void onSelfInterpreterChanged(InterpreterInfo interpreterInfo) {
    }

    @Override
    public void onSelfIsInviteShareChanged(boolean isInviteShare) {
    }

    @Override
    public void onSelfRoleChanged(ConfRole confRole) {
    }

    @Override
    public void onSelfShareModeChanged(ConfShareMode shareMode) {
    }

    /**
     * An override runs once per report for this listener. A RuntimeException it throws is logged
     * and the remaining listeners are still called, while an Error propagates.
     */
    @Override
    public void onSpeakerListChanged(SpeakerList speakerList) {
    }
}
