/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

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
 * Listener of meeting state changes (attendees, roles, locks, permissions, breakout, interpretation).
 */
public interface IHwmConfStateNotifyCallback {
    void onAttendeeListChanged(AttendeeList attendeeList);

    void onAudienceListChanged(AttendeeList audienceList);

    void onWaitingListChanged(AttendeeList waitingList);

    void onVideoAttendeeListChanged(AttendeeList attendeeList);

    void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo);

    void onBreakoutConfStateChanged(BreakoutConfStatus breakoutConfStatus);

    void onChatPermissionChanged(ChatPermission chatPermission);

    void onCommercialStatusChanged(CommercialStatusType commercialStatusType);

    void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowJoinType);

    void onConfAudienceVideoLayoutChanged(AudienceLayoutType audienceLayoutType);

    void onConfCloudLiveChanged(CloudLiveStatus cloudLiveStatus);

    void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo);

    void onConfHandupInfoChanged(ConfHandupInfo confHandupInfo);

    void onConfHasHostChanged(boolean hasHost);

    void onConfIsAllMutedChanged(boolean isAllMuted);

    void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin);

    void onConfIsAllowRenameChanged(boolean isAllow);

    void onConfIsAllowUnmuteChanged(boolean allowUnmute);

    void onConfIsLockedChanged(boolean isLocked);

    void onConfIsOpenWaitingRoomChanged(boolean waitingRoomState);

    void onConfIsPausedChanged(boolean isPaused);

    void onConfIsShareLockedChanged(boolean isShareLocked);

    void onConfIsSimuInterpretOpenedChanged(boolean isOpen);

    void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo);

    void onConfModeTypeChanged(ConfModeType modeType);

    void onConfNoStreamNotify(int noStreamSeconds);

    void onConfSimuInterpretChanged(SimuInterpretInfo info);

    void onConfSupportWaitingRoomChanged(boolean supportWaitingRoom);

    void onGuestWaitingBeforeConfInfoChanged(GuestWaitingBeforeConfInfo guestWaitingBeforeConfInfo);

    void onInviteOpenCameraNotify(boolean isOpen, int inviterUserId);

    void onInviteOpenMicNotify(boolean isOpen, InviteOpenMicType inviteOpenMicType, int inviterUserId);

    void onIsAllowOpenCameraChanged(boolean isAllow);

    void onJoinStatusChanged(JoinStatusType joinStatus);

    void onMainVideoUserIdChanged(int userId);

    void onMeetingInfoChanged(MeetingInfo meetingInfo);

    void onRefuseOpenCameraNotify(int userId);

    void onRefuseOpenMicNotify(int userId);

    void onSelfAllowSpeakChanged(boolean allowSpeak);

    void onSelfHandupChanged(boolean isHandup);

    void onSelfInterpreterChanged(InterpreterInfo interpreterInfo);

    void onSelfIsInviteShareChanged(boolean isInviteShare);

    void onSelfRoleChanged(ConfRole confRole);

    void onSelfShareModeChanged(ConfShareMode shareMode);

    void onSpeakerListChanged(SpeakerList speakerList);
}
