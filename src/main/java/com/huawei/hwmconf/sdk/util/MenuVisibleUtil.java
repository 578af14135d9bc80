/*
 * Decides, for one participant row and the local user's role, whether each action in the
 * conference participant menu is shown. Every check combines fields of the given AttendeeInfo with
 * live conference state read from NativeSDK's conference state API (own role, pause flag, meeting
 * info, attendee counts, server support flags), so the same call can give different answers as the
 * conference changes. Private helpers (isVideoConf, getVideoAttendeeSize, isFixMode,
 * existMultiTerminal) and the public isSelfHostOrCoHost are shared by several predicates;
 * isEnableWaitingRoomVisible reaches the role test through isMoreMenuVisible. There is no instance
 * state, and the checks need no call order.
 */
package com.huawei.hwmconf.sdk.util;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ClientType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfModeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.List;

public class MenuVisibleUtil {

    private static final String TAG = MenuVisibleUtil.class.getSimpleName();

    public static boolean isLocalRecordMenuVisible(AttendeeInfo attende) {
        if (attende == null) {
            return false;
        }
        // 服务端能力/终端能力直接过滤
        boolean isClientRecord = NativeSDK.getConfStateApi().getConfLocalRecord() != null
            && NativeSDK.getConfStateApi().getConfLocalRecord().getIsSupportClientRecord();
        // isClientRecord is computed before any attendee check, so the SDK is queried even for
        // attendees who are not in the conference; a null local-record result counts as
        // unsupported.
        if (attende.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            return false;
        }
        if (!isClientRecord) {
            return false;
        }
        if (!isSelfHostOrCoHost()) {
            return false;
        }
        if (!attende.getHasLocalRecordCapability()) {
            return false;
        }
        if (attende.getIsSelf()) {
            return false;
        }
        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        // At this point self is already host or co-host, and host or co-host targets are still
        // excluded, so only participants in other roles can get this item.
        if (attende.getRole() == ConfRole.ROLE_HOST || attende.getRole() == ConfRole.ROLE_COHOST) {
            return false;
        }
        return true;
    }

    /**
     * A null attendee, a non-video attendee, self without host or co-host rights, a waiting target
     * or a non-video conference each give false; after that, self's own row passes whatever its
     * state, while others must be in the conference.
     */
    public static boolean isBroadcastMenuVisible(AttendeeInfo attende) {
        if (attende == null) {
            return false;
        }
        if (attende.getConfMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
            return false;
        }
        if (!isSelfHostOrCoHost()) {
            return false;
        }
        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        // isVideoConf returns true when meeting info is null, so only a meeting whose media type
        // is known and non-video reaches this error log.
        if (!isVideoConf()) {
            HCLog.e(TAG, "current conf is not video conf in BroadcastOrCancelMenu");
            return false;
        }
        boolean isSelf = attende.getIsSelf();
        if (isSelf) {
            return true;
        }
        return attende.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;
    }

    /**
     * The paused-audience check runs first, so it also hides the item on self's row when self is
     * an audience member. Otherwise self's row shows whenever self is not host or co-host, and
     * another attendee's row needs a raised hand, self as host or co-host, and the attendee in the
     * conference.
     */
    public static boolean isHandsUpMenuVisible(AttendeeInfo attende) {
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // 会议暂停后Audience只能下台，不能上台
        if (attende.getRole() == ConfRole.ROLE_AUDIENCE && isConfPaused) {
            return false;
        }
        boolean isHostOrCoHost = isSelfHostOrCoHost();
        if (attende.getIsSelf()) {
            return !isHostOrCoHost;
        }
        return attende.getIsHandup() && isHostOrCoHost && attende.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;
    }

    public static boolean isHangUpMenuVisible(AttendeeInfo attende) {
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isSelfCoHost = (selfRole == ConfRole.ROLE_COHOST);
        boolean isSelfHost = (selfRole == ConfRole.ROLE_HOST);
        // 己端 不能下测己端
        if (attende.getIsSelf()) {
            return false;
        }
        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        if (!isSelfHost && (!isSelfCoHost || attende.getRole() == ConfRole.ROLE_HOST || attende.getRole() == ConfRole.ROLE_COHOST)) {
            // 非主持人不能下测；联席主持人只能下测非主持人/联席主持人
            return false;
        }
        // Participants still in the CALLING state pass as well, so a host can also hang up someone
        // who is being called. Example: self co-host, target attendee in CALLING gives true; the
        // same target as host was already rejected above.
        if (attende.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF
                && attende.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING) {
            return false;
        }
        return true;
    }


    /**
     * Self's own row shows for any role as long as self is in the conference; other rows pass
     * through waiting, permission and audience checks in that order.
     */
    public static boolean isMuteMenuVisible(AttendeeInfo attende) {
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isSelfCoHost = (selfRole == ConfRole.ROLE_COHOST);
        boolean isSelfHost = (selfRole == ConfRole.ROLE_HOST);
        ConfRole attRole = attende.getRole();
        if (attende.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            return false;
        }
        if (attende.getIsSelf()) {
            return true;
        }
        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        if (!isSelfHost) {
            if (!isSelfCoHost) {
                // 非会议主持人
                return false;
            } else if (attRole == ConfRole.ROLE_HOST) {
                // 联席主持人能静音自己和所有非会议主持人，不能静音主持人
                return false;
            }
        }

        // This applies to both host and co-host: an audience target whose getAllowSpeaking is
        // false never gets the item.
        if (attRole == ConfRole.ROLE_AUDIENCE && !attende.getAllowSpeaking()) {
            return false;
        }
        return true;
    }

    /**
     * Shown only for another participant who has left, when self is host or co-host, and only if
     * the same number is not present in the video attendee list.
     */
    public static boolean isRecallMenuVisible(AttendeeInfo attendee) {
        if (attendee.getIsSelf()) {
            return false;
        }
        if (attendee.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            return false;
        }
        return isSelfHostOrCoHost() && !existMultiTerminal(attendee);
    }

    /**
     * Compares getNumber of each non-null entry in the live video attendee list with the given
     * attendee's number; a null or empty list gives false. Example: an attendee who has left with
     * number A, while the list still holds an entry with number A, gives true, so the recall item
     * is hidden.
     */
    private static boolean existMultiTerminal(AttendeeInfo attendee) {
        List<AttendeeInfo> videoAttendees = NativeSDK.getConfStateApi().getVideoAttendeeList();
        if (videoAttendees == null || videoAttendees.isEmpty()) {
            return false;
        }
        for (int i = 0; i < videoAttendees.size(); i++) {
            AttendeeInfo videoAttendee = videoAttendees.get(i);
            if ((videoAttendee != null) && (videoAttendee.getNumber().equals(attendee.getNumber()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only self's own row can show this item; it appears when self is host or when the conference
     * reports that it has no host.
     */
    public static boolean isChairmanMenuVisible(AttendeeInfo attende) {
        boolean isSelfHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        if (!attende.getIsSelf()) {
            return false;
        } else if (isSelfHost || !NativeSDK.getConfStateApi().getConfHasHost()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike hang-up, neither the attendee state nor the waiting role is checked here, so the item
     * can show for participants who have left or are waiting.
     */
    public static boolean isRemoveMenuVisible(AttendeeInfo attende) {
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isSelfCoHost = (selfRole == ConfRole.ROLE_COHOST);
        boolean isSelfHost = (selfRole == ConfRole.ROLE_HOST);
        // 己端 不能删除己端
        if (attende.getIsSelf()) {
            return false;
        }
        if (isSelfHost || (isSelfCoHost && attende.getRole() != ConfRole.ROLE_HOST && attende.getRole() != ConfRole.ROLE_COHOST)) {
            // 主持人能删除所有成员，联席主持人能删除非主持人/联席主持人
            return true;
        } else {
            // 其他情况不能删除
            return false;
        }
    }

    /**
     * Self can always rename itself while in the conference; for other rows waiting targets are
     * rejected, a host may rename anyone, and a co-host only targets that are neither host nor
     * co-host.
     */
    public static boolean isRenameMenuVisible(AttendeeInfo attende) {
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isSelfCoHost = (selfRole == ConfRole.ROLE_COHOST);
        boolean isSelfHost = (selfRole == ConfRole.ROLE_HOST);
        if (attende.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            return false;
        }
        if (attende.getIsSelf()) {
            return true;
        }

        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        if (isSelfHost) {
            return true;
        }
        return isSelfCoHost && (attende.getRole()
                != ConfRole.ROLE_HOST && attende.getRole() != ConfRole.ROLE_COHOST);
    }

    /**
     * Smart-rooms clients need at least two video attendees and, in fixed conference mode, host or
     * co-host rights; other clients need more than two video attendees and have no role check.
     * Example: a video attendee count of 2 shows the item on smart rooms but not on other clients.
     */
    public static boolean isSelectWatchMenuVisible(AttendeeInfo attende) {
        if (attende == null) {
            return false;
        }
        HCLog.i(TAG, "AttendeeInfo in SelectWatch Menu:" + attende.toString());
        if (attende.getConfMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
            return false;
        }
        if (attende.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            return false;
        }
        if (SdkPreInit.getInstance().getClientType() == ClientType.CLIENT_SAMRTROOMS) {
            return getVideoAttendeeSize() >= 2 && isVideoConf() && (isSelfHostOrCoHost() || !isFixMode());
        } else {
            return getVideoAttendeeSize() > 2 && isVideoConf();
        }
    }

    private static boolean isFixMode() {
        ConfModeType confModeType = NativeSDK.getConfStateApi().getConfModeType();
        return confModeType == ConfModeType.MODE_TYPE_FIXED;
    }

    /**
     * Null size info counts as zero video attendees, which fails both thresholds used above.
     */
    private static int getVideoAttendeeSize() {
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        return attendeeSizeInfo != null ? attendeeSizeInfo.getVideoAttendeeSize() : 0;
    }

    /**
     * Any role other than host or co-host, including audience and waiting, gives false.
     */
    public static boolean isSelfHostOrCoHost() {
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isSelfCoHost = (selfRole == ConfRole.ROLE_COHOST);
        boolean isSelfHost = (selfRole == ConfRole.ROLE_HOST);
        return isSelfHost || isSelfCoHost;
    }


    /**
     * selfIsHost is true for both host and co-host. Every condition in the if must hold: rights
     * present, conference not paused, target not self, target flagged canBeSetAsAudience and
     * target in the conference; a null attendee falls through to false.
     */
    public static boolean isSetAudienceMenuVisible(AttendeeInfo attende) {
        if (attende != null) {
            ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean selfIsHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
            boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
            boolean isSelf = attende.getIsSelf();
            boolean canBeSetAsAudience = attende.getCanBeSetAsAudience();
            boolean isInCoin = attende.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            boolean isWebinar = meetingInfo != null && meetingInfo.getIsWebinar();
            HCLog.i(TAG, "isSetAudienceMenuVisible isHostOrCoHost : " + selfIsHost + ", isConfPaused : " + isConfPaused + ", isSelf : " + isSelf + ", canBeSetAsAudience : " + canBeSetAsAudience + ", isInConf : " + isInCoin + ", isWebinar : " + isWebinar);
            if (selfIsHost && !isConfPaused && !isSelf && canBeSetAsAudience && isInCoin) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no meeting info this returns true, so the video-only menus that call it are not blocked
     * by this check.
     */
    private static boolean isVideoConf() {
        MeetingInfo currentConf = NativeSDK.getConfStateApi().getMeetingInfo();
        if (currentConf == null) {
            return true;
        }
        return currentConf.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
    }

    public static boolean isSetChairmanMenuVisible(AttendeeInfo attende) {
        boolean isSelfHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        ClientDeviceType deviceType = attende.getClientDeviceType();
        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        // Targets of device type OTHER, UNKNOWN, PSTN or TYPE_THIRD never get the item, whatever
        // self's role.
        if (deviceType == ClientDeviceType.CLIENT_DEVICE_OTHER
                || deviceType == ClientDeviceType.CLIENT_DEVICE_UNKNOWN
                || deviceType == ClientDeviceType.CLIENT_DEVICE_PSTN
                || deviceType == ClientDeviceType.CLIENT_DEVICE_TYPE_THIRD) {
            return false;
        }
        if (!isSelfHost) {
            // 只有主持人有权限
            return false;
        } else if (attende.getIsSelf()) {
            //是自己的话是取消主持人
            return false;
        }
        //如果不是自己,不在会中则不显示，否则都要显示
        return attende.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;

    }

    /**
     * Only the host sees it, and only for a target that has not left, is flagged as settable, in a
     * conference that supports co-hosts, and whose current role is attendee or co-host.
     */
    public static boolean isCoHostMenuVisible(AttendeeInfo attende) {
        if (attende == null) {
            return false;
        }
        boolean selfIsHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        if (attende.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            return false;
        }
        boolean canBeSetAsRole = attende.getCanBeSetAsCohost() && NativeSDK.getConfStateApi().getConfSupportCohost()
                && (attende.getRole() == ConfRole.ROLE_ATTENDEE || attende.getRole() == ConfRole.ROLE_COHOST);
        return selfIsHost && canBeSetAsRole;
    }

    public static boolean isEnableWaitingRoomVisible() {
        boolean confServerTypeNotMcu = NativeSDK.getConfStateApi().getMeetingInfo() != null
                && NativeSDK.getConfStateApi().getMeetingInfo().getConfServerType() != ConfServerType.MCU; // 如果是MCU的，即使服务端支持等候厅，也不需要进等候厅
        boolean isSupportWaitReview = NativeSDK.getConfStateApi().getConfSupportWaitingRoom();// 服务端返回创会是否支持等候厅
        // Null meeting info makes confServerTypeNotMcu false, which hides the item.
        return confServerTypeNotMcu && isSupportWaitReview && isMoreMenuVisible();
    }

    // 更多菜单显示
    public static boolean isMoreMenuVisible() {
        //如果不是主持人/联席主持人，菜单不显示
        return isSelfHostOrCoHost();
    }

    // 开启摄像头显示
    public static boolean isStartCameraMenuVisible(AttendeeInfo attende, boolean isInviteCamera) {
        // Order of checks: null, waiting, non-video and not-in-conference rows are rejected first;
        // self's own row then returns early, skipping the camera-state, switch and role checks
        // below.
        if (attende == null) {
            return false;
        }
        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        if (attende.getConfMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
            return false;
        }
        if (attende.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            return false;
        }
        // 如果是自己,且摄像头状态不是DEVICE_NONE,则显示
        if (attende.getIsSelf() && (NativeSDK.getDeviceMgrApi().getCameraState() != DeviceStatus.DEVICE_NONE)) {
            return true;
        }

        // 对方没有摄像头或摄像头状态未知,则不显示
        boolean cannotOpenCamera = attende.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_NO_CAMERA
                || attende.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_UNKNOW;
        if (cannotOpenCamera) {
            return false;
        }
        //客户端本地配置
        int inviteOpenCamera = USGConfigCache.getInstance(Utils.getApp()).getSwitchConfig().getInviteOpenCamera();
        int forceCloseCamera = USGConfigCache.getInstance(Utils.getApp()).getSwitchConfig().getForceCloseCamera();

        //从服务端拿到的配置
        boolean supportInviteCamera = NativeSDK.getConfStateApi().getSupportInviteCamera();//控制自己(会控成员，主持人)是否能邀请别人打开摄像头
        boolean enableForceCloseCamera = NativeSDK.getConfStateApi().getEnableForceCloseCamera();//控制主持人、联席主持人是否能主动开启/关闭其它人摄像机

        // 客户端配置和服务端配置都开启才显示
        boolean canInvite = (isInviteCamera ? (supportInviteCamera && inviteOpenCamera == 1) : (enableForceCloseCamera && forceCloseCamera == 1));

        // isInviteCamera picks which pair must both be on: server invite support with the local
        // invite switch, or server force-close support with the local force-close switch. A local
        // switch counts as on only when it equals exactly 1.
        if (!canInvite) {
            return false;
        } else {
            // 按主持人权限筛选,主持人能开启所有人摄像头
            ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
            // Example: isInviteCamera true, server invite support on and local invite switch 1:
            // self host gives true, self co-host gives true unless the target is host, and any
            // other self role gives false.
            if (selfRole == ConfRole.ROLE_HOST) {
                return true;
            } else if (selfRole == ConfRole.ROLE_COHOST) {
                // 联席主持人不能操作主持人
                return attende.getRole() != ConfRole.ROLE_HOST;
            } else {
                return false;
            }
        }
    }

    /**
     * Each rejection writes its own log line, and the final answer is the attendee's own
     * move-to-waiting-room capability flag; waiting targets are not rejected here.
     */
    public static boolean isMoveToWaitingRoomMenuVisible(AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            HCLog.i(TAG, "isMoveToWaitingRoomMenuVisible attendeeInfo is null!");
            return false;
        }

        //host、cohost不能被移进等候厅
        if (attendeeInfo.getRole() == ConfRole.ROLE_HOST || attendeeInfo.getRole() == ConfRole.ROLE_COHOST) {
            HCLog.i(TAG, "isMoveToWaitingRoomMenuVisible getRole is ROLE_HOST or ROLE_COHOST.");
            return false;
        }

        if (!isSelfHostOrCoHost()) {
            //不是主持人或联席主持人无权将别人移进等候厅
            HCLog.i(TAG, "isMoveToWaitingRoomMenuVisible selfConfRole is not ROLE_HOST and ROLE_COHOST.");
            return false;
        }

        if (!NativeSDK.getConfStateApi().getConfSupportWaitingRoom()) {
            //会议不支持等候厅
            HCLog.i(TAG, "isMoveToWaitingRoomMenuVisible getConfSupportWaitingRoom is false.");
            return false;
        }

        //已经离会的参会人不能被移进等候厅
        if (attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            HCLog.i(TAG, "isMoveToWaitingRoomMenuVisible participant is leave.");
            return false;
        }

        return attendeeInfo.getHasMoveWaitRoomCapability();
    }

    /**
     * The TupConfig chat switch gates the whole item first. Outside webinars any non-waiting other
     * attendee with private chat capability qualifies; in a webinar a host or co-host can chat
     * with anyone, a guest with anyone but audience, and an audience member only with hosts or
     * co-hosts.
     */
    public static boolean isPrivateChatMenuVisible(AttendeeInfo attende) {
        if (!TupConfig.isNeedConfChat()){
            return false;
        }
        if (attende == null) {
            return false;
        }
        if (attende.getRole() == ConfRole.ROLE_WAITING) {
            return false;
        }
        if (attende.getIsSelf()) {
            return false;
        }
        if (!attende.getHasPrivateChatCapability()){
            return false;
        }
        if (!ConfTypeUtil.isWebinar()) {
            return true;
        }

        if (ConfRoleUtil.isHostOrCoHostSelf()) {
            return true;
        } else if (ConfRoleUtil.isGuestSelf()) {
            return !ConfRoleUtil.isAudience(attende);
        } else if (ConfRoleUtil.isAudienceSelf()) {
            return ConfRoleUtil.isHostOrCoHost(attende);
        }

        // Reached only in a webinar when self is none of host, co-host, guest or audience.
        HCLog.e(TAG, "isPrivateChatMenuVisible in error branch");
        return false;
    }
}
