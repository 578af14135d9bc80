/*
 * Keeps the meeting chat's current private-chat target and decides whom the local user may message
 * under the meeting's chat permission. A single enum instance holds the selected target and two
 * sentinel targets, "everyone" and "none", which are recognised by reference identity. Targets are
 * refreshed from the SDK's attendee list on each read, so a participant who has left turns into
 * "none". The permission checks combine the permission mode, the local user's host or co-host role
 * and, in webinars, guest and audience roles. Creating the instance reads meeting info from the
 * SDK, so the SDK must already be in a meeting state.
 */
package com.huawei.hwmchat.util;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.ConfTypeUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

public enum PrivateChatManager {
    INSTANCE;
    public final static String TAG = "PrivateChatManager";
    /**
     * A copy of an attendee, or one of the two sentinels. It is null only if a null attendee was
     * set.
     */
    private PrivateChatTarget privateChatTarget;

    /**
     * Created lazily, and only ever compared by reference with ==. A target that merely has the
     * same userId is not treated as this sentinel.
     */
    private volatile PrivateChatTarget everyone;
    private volatile PrivateChatTarget none;

    /**
     * Falls back to the most restrictive mode when the SDK has no permission, for example outside
     * a meeting, so that later checks deny chat instead of failing.
     */
    public static ChatPermission getCurrentChatPermission() {
        ChatPermission state = NativeSDK.getConfStateApi().getChatPermission();
        if (state == null) {
            HCLog.e(TAG,
                    " getChatPermission is null, is in Conf "
                            + NativeSDK.getConfMgrApi().isInConf());
            state = ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL;
        }
        return state;
    }

    public static int getChatPermissionDesc() {
        return getChatPermissionDesc(getCurrentChatPermission());
    }

    /**
     * The argument must be non-null, because a switch on a null enum throws. FREE_TALK and any
     * other unlisted mode keep the free-chat text.
     */
    public static int getChatPermissionDesc(ChatPermission permission) {
        int privateChatPermissionDesc = R.string.hwmconf_private_chat_free;
        switch (permission) {
            case CHAT_PERMISSION_FORBIDDEN_ALL:
                privateChatPermissionDesc = R.string.hwmconf_not_allow_chat;
                break;

            case CHAT_PERMISSION_PUBLIC_ONLY:
                privateChatPermissionDesc = R.string.hwmconf_no_private_chat;
                break;

            case CHAT_PERMISSION_PRIVATE_ONLY:
                privateChatPermissionDesc = R.string.hwmconf_private_chat_host;
                break;
        }
        return privateChatPermissionDesc;
    }

    public static boolean isForbiddenAllMode() {
        return getCurrentChatPermission() == ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL;
    }

    /**
     * Only non-hosts can be muted. Hosts and co-hosts are exempt even when all chat is forbidden.
     */
    public static boolean isSelfInMute() {
        return !ConfRoleUtil.isHostOrCoHostSelf() && isForbiddenAllMode();
    }

    /**
     * Runs on first use of INSTANCE, so "everyone" is the initial target.
     */
    PrivateChatManager() {
        setPrivateChatTarget(getEveryone());
    }

    /**
     * Fills in the organisation id and the localized name when the sentinel is first built. Later
     * changes to the meeting info do not reach the cached object.
     */
    public PrivateChatTarget getEveryone() {
        if (everyone == null) {
            everyone = new PrivateChatTarget();
            everyone.setIsSelf(false);
            everyone.setUserUuid("");
            everyone.setUserId(PrivateChatUserId.EVERYONE_USERID);
            everyone.setIsAnonymous(false);
            everyone.setOrgId(NativeSDK.getConfStateApi().getMeetingInfo()
                    .getOrgId());
            everyone.setName(
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_everyone));
            everyone.setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_OTHER);
            everyone.setHasPrivateChatCapability(true);
        }
        return everyone;
    }

    public PrivateChatTarget getNone() {
        if (none == null) {
            none = new PrivateChatTarget();
            none.setIsSelf(false);
            none.setUserUuid("");
            none.setUserId(PrivateChatUserId.NONE_USERID);
            none.setIsAnonymous(false);
            none.setOrgId(NativeSDK.getConfStateApi().getMeetingInfo()
                    .getOrgId());
            none.setName(Utils.getResContext()
                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_private_chat_select));
            none.setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_OTHER);
            none.setHasPrivateChatCapability(true);
        }
        return none;
    }

    /**
     * The sentinels are stored as they are, so identity checks keep working. Any other attendee is
     * copied, and a null attendee leaves the target null.
     */
    public void setPrivateChatTarget(AttendeeInfo attendeeInfo) {
        if (attendeeInfo == getEveryone()) {
            privateChatTarget = getEveryone();
        } else if (attendeeInfo == getNone()) {
            privateChatTarget = getNone();
        } else {
            privateChatTarget = getPrivateChatTargetFromAttendeeInfo(
                    attendeeInfo);
        }
    }

    /**
     * Returns true when the attendee cannot currently be messaged. The sentinels are always valid.
     * Others are looked up again by userId and are invalid if they are gone, have an empty UUID,
     * or are not in the conference.
     */
    public static boolean invalidState(AttendeeInfo attendeeInfo) {

        if (attendeeInfo == null) {
            return true;
        }

        if (INSTANCE.isEveryone(attendeeInfo)) {
            return false;
        }

        if (INSTANCE.isNone(attendeeInfo)) {
            return false;
        }

        AttendeeInfo latest = NativeSDK.getConfStateApi()
                .getAttendeeByUserId(attendeeInfo.getUserId());

        if (latest == null) {
            return true;
        }

        if (TextUtils.isEmpty(latest.getUserUuid())) {
            return true;
        }

        if (latest.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            return true;
        }

        return false;
    }

    /**
     * Also refreshes the stored target. A departed attendee is replaced by "none". A present one
     * is re-copied from the SDK's latest record, which picks up changes such as a new role or
     * name.
     */
    public PrivateChatTarget getPrivateChatTarget() {
        if (privateChatTarget == null || isNone(privateChatTarget)) {
            return privateChatTarget;
        }
        if (isEveryone(privateChatTarget)) {
            return privateChatTarget;
        }
        AttendeeInfo latest = NativeSDK.getConfStateApi()
                .getAttendeeByUserId(privateChatTarget.getUserId());
        if (latest == null) {
            privateChatTarget = getNone();
            return privateChatTarget;
        } else {
            setPrivateChatTarget(latest);
        }
        return privateChatTarget;
    }

    /**
     * The checks run in a fixed order. Self, "none", no private-chat capability and invalid state
     * are rejected before any role check. A local host or co-host then may message anyone left,
     * whatever the permission mode.
     */
    public boolean isValidityTargetInPermission(AttendeeInfo attendeeinfo) {
        if (attendeeinfo == null) {
            return false;
        }

        if (attendeeinfo.getIsSelf()) {
            return false;
        }

        if (isNone(attendeeinfo)) {
            return false;
        }

        if (!attendeeinfo.getHasPrivateChatCapability()) {
            return false;
        }

        if (invalidState(attendeeinfo)) {
            return false;
        }

        if (ConfRoleUtil.isHostOrCoHostSelf()) {
            return true;
        }

        switch (getCurrentChatPermission()) {
            case CHAT_PERMISSION_FORBIDDEN_ALL:
                return false;

            case CHAT_PERMISSION_FREE_TALK:
                return isLegalInFreeTalkPermission(attendeeinfo);
                
            case CHAT_PERMISSION_PUBLIC_ONLY:
                return ConfRoleUtil.isHostOrCoHost(attendeeinfo)
                        || isEveryone(attendeeinfo);

            // "everyone" is not a host, so in this mode a non-host can only message hosts and
            // co-hosts privately, never the whole meeting.
            case CHAT_PERMISSION_PRIVATE_ONLY:
                return ConfRoleUtil.isHostOrCoHost(attendeeinfo);

            default:
                return false;
        }
    }

    /**
     * In webinars, a non-host guest may message anyone except audience members, "everyone"
     * included. An audience member may message only hosts, co-hosts or "everyone". Any other role
     * is logged and refused. Outside webinars, everything is allowed.
     */
    private boolean isLegalInFreeTalkPermission(AttendeeInfo attendeeinfo) {
        // 非互动会议场景可以发送消息
        if (ConfTypeUtil.isWebinar() && !ConfRoleUtil.isHostOrCoHostSelf()) {
            if (ConfRoleUtil.isGuestSelf()) {
                return !ConfRoleUtil.isAudience(attendeeinfo);
            } else if (ConfRoleUtil.isAudienceSelf()) {
                return ConfRoleUtil.isHostOrCoHost(attendeeinfo)
                        || isEveryone(attendeeinfo);
            } else {
                HCLog.e(TAG, "self role is " + NativeSDK.getConfStateApi().getSelfRole());
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the text to show when a target is refused. An empty string means this method found
     * no restriction for the target. The local user's host role is not checked here.
     */
    public String getNoPermissionPrivateChatDesc(AttendeeInfo attendeeinfo) {
        if (attendeeinfo == null) {
            HCLog.e(TAG,
                    "showNoPermissionPrivateChatToast failed, attendeeInfo is null");
            return "";
        }

        if (invalidState(attendeeinfo)) {
            return Utils.getResContext()
                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_private_chat_no_x_host,
                            attendeeinfo.getName());
        }
        switch (getCurrentChatPermission()) {
            case CHAT_PERMISSION_FORBIDDEN_ALL:
                return Utils.getResContext()
                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_chat_is_mute);

            case CHAT_PERMISSION_PUBLIC_ONLY:
                if (ConfRoleUtil.isHostOrCoHost(attendeeinfo)
                        || isEveryone(attendeeinfo)) {
                    return "";
                } else {
                    return Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_no_private_chat);
                }

            case CHAT_PERMISSION_PRIVATE_ONLY:
                if (ConfRoleUtil.isHostOrCoHost(attendeeinfo)) {
                    return "";
                } else {
                    return Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_private_chat_host);
                }
            // FREE_TALK and any unknown mode end here and are logged, then fall through to the
            // empty result.
            default:
                HCLog.e(TAG, "error branch，" + " current chat Permission is FreeTalk");
                break;
        }
        return "";
    }

    public boolean isEveryone(AttendeeInfo attendeeinfo) {
        return attendeeinfo == getEveryone();
    }

    public boolean isNone(AttendeeInfo attendeeinfo) {
        return attendeeinfo == getNone();
    }

    public void resetChatTarget() {
        setPrivateChatTarget(getEveryone());
    }

    /**
     * Returns a new target on each call with the identity, role, device type, capability and
     * organisation fields copied. The attendee's state is not copied.
     */
    public PrivateChatTarget getPrivateChatTargetFromAttendeeInfo(
            AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            return null;
        }
        PrivateChatTarget privateChatTarget = new PrivateChatTarget();

        privateChatTarget.setUserId(attendeeInfo.getUserId());
        privateChatTarget.setUserUuid(attendeeInfo.getUserUuid());
        privateChatTarget.setName(attendeeInfo.getName());
        privateChatTarget.setRole(attendeeInfo.getRole());
        privateChatTarget.setIsSelf(attendeeInfo.getIsSelf());
        privateChatTarget
                .setClientDeviceType(attendeeInfo.getClientDeviceType());
        privateChatTarget.setHasPrivateChatCapability(
                attendeeInfo.getHasPrivateChatCapability());
        privateChatTarget.setOrgId(attendeeInfo.getOrgId());

        return privateChatTarget;
    }

    /**
     * True only for a non-host or non-co-host when the mode is PRIVATE_ONLY or FORBIDDEN_ALL. In
     * those modes the whole meeting cannot be messaged. The result is logged on each call.
     */
    public static boolean isNoChatPermissionToEveryone() {
        ChatPermission currentChatPermission = getCurrentChatPermission();
        boolean isNoChatPermission =
                currentChatPermission == ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY
                        || currentChatPermission == ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL;
        isNoChatPermission = !ConfRoleUtil.isHostOrCoHostSelf() && isNoChatPermission;
        HCLog.i(TAG, "isNoChatPermissionToEveryone " + isNoChatPermission);
        return isNoChatPermission;
    }
    /**
     * Negative user ids mark the two sentinel targets.
     */
    private interface PrivateChatUserId {
        int EVERYONE_USERID = -1;
        int NONE_USERID = -2;
    }
}
