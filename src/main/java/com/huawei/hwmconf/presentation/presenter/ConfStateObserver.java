/*
 * Receives the native SDK's conference-state notifications and turns them into UI-side effects:
 * values stored in the ConfUIState and ConfUIConfig singletons, toasts, dialogs, EventBus events,
 * and direct microphone, camera and share calls. A single instance is created lazily by a holder
 * class, and its constructor registers it with the conference-state API; it also registers a
 * second, private callback that handles vote notifications. Many handlers compare the new value
 * with the one stored earlier, then toast only on a real change, and store the new value
 * afterwards, so that ordering matters. Breakout-room handling flows from
 * onBreakoutConfStateChanged and onSelfRoleChanged into BreakOutConfHelper tip-mode switches.
 * Roll-call handling flows from onConfModeTypeChanged through handleOnConfRollCallInfoChanged to
 * the roll-call toast and the invite-mic cleanup.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.eventbus.AllowRenameState;
import com.huawei.hwmconf.presentation.eventbus.SpeakerState;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfDisabledEvent;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.InMeetingUtils;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakOutConfHelper;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutSubConfBubbleTipMenuLayout;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfStateNotifyCallback;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.CommercialStatusType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfModeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfShareMode;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.InviteOpenMicType;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.InterpreterInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.VoteInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议状态监听器
 */
public class ConfStateObserver extends ConfStateNotifyCallback {
    private static final String TAG = ConfStateObserver.class.getSimpleName();

    /**
     * Held in a field so the same callback object is registered in init; its only job is to pass
     * vote info on to InMeetingUtils.handleVoteDisplay.
     */
    private PrivateConfStateNotifyCallback mPrivateConfStateNotifyCallback = new PrivateConfStateNotifyCallback() {
        @Override
        public void onVoteInfoNotify(VoteInfo voteInfo) {
            HCLog.i(TAG, "onVoteInfoNotify in confStateObserver");
            InMeetingUtils.handleVoteDisplay(voteInfo);
        }
    };

    /**
     * Runs only once, because the only instance is built by the holder class, so the SDK callbacks
     * are registered a single time.
     */
    private ConfStateObserver() {
        this.init();
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, which happens
     * on the first getInstance call. The JVM's class-initialisation rules make that creation
     * happen once, even when several threads call getInstance.
     */
    private static class ConfStateObserverHolder {
        private static final ConfStateObserver INSTANCE = new ConfStateObserver();
    }

    public static ConfStateObserver getInstance() {
        return ConfStateObserverHolder.INSTANCE;
    }

    /**
     * Until getInstance has been called, neither callback is registered and no conference
     * notification reaches this class.
     */
    private void init() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(this);
        PrivateNativeSDK.getPrivateConfStateApi().addPrivateConfStateNotifyCallback(mPrivateConfStateNotifyCallback);
    }

    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
        // Stores server time minus local time. For example, a server time of 1,000,500 ms and a
        // local time of 1,000,000 ms give 500, which is the offset to add to the local clock to
        // approximate server time.
        ConfUIState.getInstance().setDiffTime(meetingInfo.getServerCurrentTime() - System.currentTimeMillis());
        // Stored here and read back by the breakout handlers below, so breakout support depends on
        // a meeting-info notification having arrived first.
        ConfUIState.getInstance().setSupportBreakoutConf(meetingInfo.getSupportBreakoutConf());
        // Read later by onSelfRoleChanged to decide whether the webinar-only inactive-dialog rule
        // applies.
        ConfUIConfig.getInstance().setConfType(meetingInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL);
    }

    @Override
    public void onBreakoutConfStateChanged(BreakoutConfStatus breakoutConfStatus) {
        HCLog.i(TAG, "onBreakoutConfStateChanged " + breakoutConfStatus);
        // Runs before the support check, so the tip set is reset for every status other than
        // BC_STATUS_IN, even in meetings without breakout support.
        if (breakoutConfStatus != BreakoutConfStatus.BC_STATUS_IN) {
            ConfUIState.getInstance().resetBreakoutTipSet();
            HCLog.i(TAG, "resetBreakoutTipSet");
        }
        // Both the meeting-level flag from onMeetingInfoChanged and the client capability must be
        // true; otherwise no entrance is touched.
        if (!ConfUIState.getInstance().isSupportBreakoutConf() || !BreakOutConfHelper.isSupportBreakoutCapability()) {
            HCLog.e(TAG, "not SupportBreakoutConf");
            return;
        }
        HCLog.d(TAG, "isSupportBreakoutConf");

        // The two clear-and-return checks come before any publishing, so an entrance is never
        // rebuilt while either condition says it should be hidden; clearEntrance itself picks
        // which tip to reset from the current UI mode.
        if (!BreakOutConfHelper.fakeInBreakoutConfState(breakoutConfStatus)) { // 【确定是：不在真实或假子会议态】，清理小组会议入口
            clearEntrance();
            return;
        }
        if (BreakOutConfHelper.shouldHideEntranceInBreakoutConfState(breakoutConfStatus)) { // 【确定是：在子会议过程中在等待入会态】，清理小组会议入口
            clearEntrance();
            return;
        }
        // 主会议模式下当前底部提示不具备展示条件时，主会议底部弹序入口不更新
        if (!hasValidTipMode() && ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_MAIN_CONF) {
            return;
        }
        // In breakout-room UI mode nothing is published here. buildMainBreakoutTipMode can return
        // null, and publishMainConfBreakoutTipMode ignores null.
        if (ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_MAIN_CONF) {
            // 更新主会议入口，没发生变化时跳过
            publishMainConfBreakoutTipMode(buildMainBreakoutTipMode());
        }
    }

    /**
     * 判断底部提示是否已经被占用，如果占用那么马上获取到的新提示模式就不更新
     *
     * @return 当前底部提示模式是否具备主动获取并展示的条件
     */
    private boolean hasValidTipMode() {
        // True only when no tip is stored or the stored tip is MODE_UNKNOWN, which is the value
        // clearEntrance publishes.
        return ConfUIState.getInstance().getBreakoutMainConfTipMode() == null
                || ConfUIState.getInstance().getBreakoutMainConfTipMode()
                == BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_UNKNOWN;
    }

    /**
     * Resets only the tip of the current UI mode; any other mode leaves both tips untouched.
     */
    private void clearEntrance() {
        if (ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_MAIN_CONF) {
            publishMainConfBreakoutTipMode(BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_UNKNOWN);
        } else if (ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_BREAK_OUT_CONF) {
            publishBreakoutSubConfTipMode(BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode.MODE_UNKNOWN);
        }
    }

    /**
     * Switches only when the mode is non-null and differs from the stored one, which avoids
     * redundant switches. A null mode is logged as "same tipMode null" and otherwise ignored.
     */
    private void publishMainConfBreakoutTipMode(BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode tipMode) {
        if (tipMode != null && ConfUIState.getInstance().getBreakoutMainConfTipMode() != tipMode) {
            BreakOutConfHelper.switchMainConfTipMode(tipMode);
        } else {
            HCLog.i(TAG, "publishMainConfBreakoutTipMode same tipMode " + tipMode);
        }
    }

    /**
     * Same rule as the main-conference version, checked against the stored sub-conference tip
     * instead.
     */
    private void publishBreakoutSubConfTipMode(BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode tipMode) {
        if (tipMode != null && ConfUIState.getInstance().getBreakoutSubConfTipMode() != tipMode) {
            BreakOutConfHelper.switchSubConfTipMode(tipMode);
        } else {
            HCLog.i(TAG, "publishBreakoutSubConfTipMode same tipMode " + tipMode);
        }
    }

    /**
     * Checks in priority order: host, then free access, then an assigned room. A co-host is not
     * ROLE_HOST and falls through to the attendee checks. Returns null when none match, which
     * callers treat as "leave the tip unchanged".
     */
    private BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode buildMainBreakoutTipMode() {
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            return BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_HOST_JOIN_SUB_CONF;
        }
        if (BreakOutConfHelper.isFreeAccess()) {
            return BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF;
        }
        HCLog.d(TAG, "breakout setting not FREE_ACCESS_ALLOWED");
        if (BreakOutConfHelper.hasAssignedBreakoutConf()) {
            return BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_ATTENDEE_COMMON_JOIN_SUB_CONF;
        }
        return null;
    }

    @Override
    public void onConfIsAllMutedChanged(boolean isAllMuted) {
        // The toast is skipped within 1000 ms of the stored start time and shown to attendees
        // only. Its text comes from three cases: muted with unmute allowed, muted without unmute
        // allowed, or unmuted.
        if (System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime() > 1000
                && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE) {
            boolean isAllowUnMute = NativeSDK.getConfStateApi().getConfIsAllowUnmute();
            String content = Utils.getResContext().getString(isAllMuted ? (isAllowUnMute
                    ? R.string.hwmconf_all_mute_participant_can_unmute_toast
                    : R.string.hwmconf_all_mute_participant_can_not_unmute_toast)
                    : R.string.hwmconf_all_unmute_participant_toast);
            showToast(content, 2000);
        }

        // Runs for every role and regardless of timing, so a pending invite-to-speak prompt is
        // withdrawn whenever everyone is muted.
        if (isAllMuted) {
            handleCancelInviteOpenMicDialog();
        }
    }

    @Override
    public void onSelfAllowSpeakChanged(boolean isAllowSpeak) {
        // Only losing the right to speak is announced, with a 5000 ms toast; gaining it is silent.
        if (!isAllowSpeak) {
            showToast(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_disabled_mic_prompt), 5000);
        }
    }

    @Override
    public void onConfIsLockedChanged(boolean isLocked) {
        HCLog.i(TAG, " onConfIsLockedChanged isLocked: "
                + isLocked);
        // Audience members only keep the stored flag in sync; they get no toast.
        if (ConfUIConfig.getInstance().isAudience()) {
            HCLog.i(TAG, " onConfIsLockedChanged audience not deal ");
            ConfUIConfig.getInstance().setConfLocked(isLocked);
            return;
        }
        // The toast appears only when the value differs from the stored one, so a repeated
        // notification is silent. The unlock text depends on whether this user is host or co-host.
        if (ConfUIConfig.getInstance().isConfLocked() != isLocked) {
            String unlockText = Utils.getResContext().getString(ConfRoleUtil.isHostOrCoHostSelf()
                    ? com.huawei.cloudlink.permission.R.string.hwmconf_been_unlock_success
                    : com.huawei.cloudlink.permission.R.string.hwmconf_unlock_success);
            String stateText = isLocked
                    ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_been_lock_success)
                    : unlockText;
            showToast(stateText, 2000);
        }
        // Written after the comparison above; writing it first would suppress every toast.
        ConfUIConfig.getInstance().setConfLocked(isLocked);
    }

    @Override
    public void onConfIsShareLockedChanged(boolean isLocked) {
        HCLog.i(TAG, " onConfIsShareLockedChanged isLocked: "
                + isLocked);
        if (ConfUIConfig.getInstance().isAudience()) {
            HCLog.i(TAG, " onConfIsShareLockedChanged audience not deal ");
            ConfUIConfig.getInstance().setShareLocked(isLocked);
            return;
        }
        String stateText;
        // With invite-share support, only the message changes. Without it, a user who is neither
        // host nor co-host and is sharing has the share stopped when sharing becomes locked.
        boolean confSupportInviteShare = NativeSDK.getConfStateApi().getConfSupportInviteShare();
        if (confSupportInviteShare) {
            HCLog.i(TAG, " onConfIsShareLockedChanged getConfSupportInviteShare is true ");
            stateText = isLocked
                    ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_success)
                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_success);
        } else {
            HCLog.i(TAG, " onConfIsShareLockedChanged getConfSupportInviteShare is false ");
            ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isSelfHost = selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST;
            if (!isSelfHost && NativeSDK.getConfShareApi().getSharingInfo().getIsSharing() && isLocked) {
                NativeSDK.getConfShareApi().stopShare();
            }
            stateText = isLocked
                    ? Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_success_nosupprot_inviteshare)
                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_success);
        }
        showToast(stateText, 2000);
        // Stored after the toast; onSelfRoleChanged reads this flag to decide whether a demoted
        // user must stop sharing.
        ConfUIConfig.getInstance().setShareLocked(isLocked);
    }

    @Override
    public void onConfIsPausedChanged(boolean isPause) {
        String stateText = !isPause
                ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_view_start)
                : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_pause_attendee_view);
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        HCLog.i(TAG, " onConfIsPausedChanged isPaused: "
                + isPause + " isAudience: " + isAudience);
        // A paused audience member leaves the data conference; the joined flag is cleared before
        // the leave call.
        if (isAudience && isPause) {
            DataConfManager.getIns().setDataConfJoined(false);
            DataConfManager.getIns().leaveDataConference();
        }
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        boolean isWebinar = meetingInfo != null && meetingInfo.getIsWebinar();
        // The text is built in every case, but only non-audience users in a webinar see it; a null
        // meeting info counts as not a webinar.
        if (isWebinar && !isAudience) {
            showToast(stateText, 5000);
        }
    }

    @Override
    public void onSelfInterpreterChanged(InterpreterInfo interpreterInfo) {
        // Nothing happens unless interpretation is open and info is present. The channel is stored
        // even when no language matches it, but the toast needs both a known language and a
        // channel that differs from the stored one.
        if (NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened() && interpreterInfo != null) {
            LanguageModel languageModel = LanguageManager.findLanguageByCode(interpreterInfo.getListenChannel());
            if (languageModel != null
                    && ConfUIConfig.getInstance().getSelfListenChannel() != interpreterInfo.getListenChannel()) {
                String stateText = String.format(Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_set_listen_channel),
                        languageModel.getLanguageName());
                showToast(stateText, 2000);
            }
            ConfUIConfig.getInstance().setSelfListenChannel(interpreterInfo.getListenChannel());
        }
    }

    @Override
    public void onConfIsSimuInterpretOpenedChanged(boolean isOpen) {
        String stateText = isOpen
                ? Utils.getResContext().getString(
                com.huawei.cloudlink.permission.R.string.hwmconf_simultaneous_interpretation_enabled)
                : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_host_end_interpretation);
        showToast(stateText, 2000);
    }

    @Override
    public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
        boolean isPause = NativeSDK.getConfStateApi().getConfIsPaused();
        // Pause overrides the allow flag: for example, allowed=true while paused still shows the
        // pause text.
        String stateText = (!isAllowAudienceJoin || isPause)
                ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_pause_attendee_view)
                : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_view_start);
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        boolean isWebinar = meetingInfo != null && meetingInfo.getIsWebinar();
        if (isWebinar && !isAudience) {
            showToast(stateText, 5000);
        }
    }

    @Override
    public void onSelfRoleChanged(ConfRole role) {
        // A toast is shown for host or co-host only when the role differs from the stored one; the
        // co-host text replaces the default host text.
        if (role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST) {
            if (ConfUIConfig.getInstance().getConfRole() != role) {
                String stateText = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_role_change_host);
                if (role == ConfRole.ROLE_COHOST) {
                    stateText = Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_you_are_co_host);
                }
                showToast(stateText, 5000);
            }
        } else {
            // This branch runs for every non-host, non-co-host role, including an unchanged one. A
            // locked share is stopped, and the "rescinded" toast appears only when the stored role
            // was co-host.
            if (ConfUIConfig.getInstance().isShareLocked()
                    && NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
                NativeSDK.getConfShareApi().stopShare();
            }
            if (ConfUIConfig.getInstance().getConfRole() == ConfRole.ROLE_COHOST) {
                String stateText = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_host_have_rescinded_co_host);
                showToast(stateText, 5000);
            }
        }
        // Reads the old stored role, so it must come before setConfRole. Any move into or out of
        // ROLE_AUDIENCE requests a view switch and clears both window-switched flags.
        if (ConfUIConfig.getInstance().getConfRole() == ConfRole.ROLE_AUDIENCE
                || role == ConfRole.ROLE_AUDIENCE) {
            ConfUIConfig.getInstance().setNeedSwitchView(true);
            ConfUIConfig.getInstance().setShareWindowSwitched(false);
            ConfUIConfig.getInstance().setWindowSwitched(false);
            HCLog.i(TAG, "reset ShareWindowSwitched while change role");
        } else {
            ConfUIConfig.getInstance().setNeedSwitchView(false);
        }
        // From here on, the comparisons in this class and in other readers of ConfUIConfig use the
        // new role.
        ConfUIConfig.getInstance().setConfRole(role);

        // 当前会议是直播会时，非主持人关闭主持人不在场提示，仅主持人显示
        ConfType confType = ConfUIConfig.getInstance().getConfType();
        // In webinars only the host keeps the inactive dialog; every other role gets close set to
        // true. Other meeting types leave the flag as it was.
        if (confType == ConfType.WEBINAR) {
            boolean isHost = role == ConfRole.ROLE_HOST;
            ConfUIConfig.getInstance().setCloseInactiveDialog((!isHost));
        }
        processRoleChangedForBreakout(role);
    }

    /**
     * The finish-confirm dialog is cleared whenever breakout is supported, even when the user is
     * not in BC_STATUS_IN.
     */
    private void processRoleChangedForBreakout(ConfRole role) {
        if (!ConfUIState.getInstance().isSupportBreakoutConf() || !BreakOutConfHelper.isSupportBreakoutCapability()) {
            HCLog.d(TAG, "not SupportBreakoutCapability");
            return;
        }
        BreakOutConfHelper.clearConfirmFinishBreakoutDialog();

        if (NativeSDK.getConfStateApi().getBreakoutConfState() != BreakoutConfStatus.BC_STATUS_IN) {
            return;
        }
        // 主持人解除角色以后，自己的小组会议范围的底部弹序可能要切换取值（可选会议可加入/可加入的指定会议）
        if (role != ConfRole.ROLE_HOST) {
            // Only host-specific tips are rebuilt. buildMainBreakoutTipMode now returns an
            // attendee mode, or null, which leaves the current tip in place.
            if (ConfUIState.getInstance().getBreakoutMainConfTipMode()
                    == BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_HOST_JOIN_SUB_CONF
                    || ConfUIState.getInstance().getBreakoutMainConfTipMode()
                    == BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_HOST_HAS_HELP_REQ_TIP) {
                BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode mode = buildMainBreakoutTipMode();
                if (mode != null) {
                    BreakOutConfHelper.switchMainConfTipMode(mode);
                }
            }
        } else { // 成为主持人以后，底部弹序切换为主持人加入小组会议
            // Unlike publishMainConfBreakoutTipMode, there is no same-mode check here, so the
            // switch is called even if the tip is already MODE_HOST_JOIN_SUB_CONF.
            BreakOutConfHelper.switchMainConfTipMode(
                    BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_HOST_JOIN_SUB_CONF);
        }
    }

    @Override
    public void onAudienceListChanged(AttendeeList attendeeList) {
        /* 当前讲者是观众时，如果观众列表没有讲者，实时更新 */
        if (ConfUIConfig.getInstance().isSpeakerAudience()) {
            /* 讲者是否是观众 */
            boolean isCurrentSpeakerAudience = false;
            // The speaker counts as still present only if some entry has the major-video user id,
            // has not left, and may speak. A null or empty list leaves the flag false, so the
            // audience-speaker state is cleared.
            if (attendeeList != null && attendeeList.getAttendeeInfos() != null
                    && !attendeeList.getAttendeeInfos().isEmpty()) {
                // confId holds the major-video user id and is compared with each attendee's user
                // id.
                int confId = NativeSDK.getConfStateApi().getMajorVideoUserId();
                for (AttendeeInfo attendeeInfo : attendeeList.getAttendeeInfos()) {
                    if (attendeeInfo == null) {
                        continue;
                    }
                    if (attendeeInfo.getUserId() == confId
                            && attendeeInfo.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED
                            && attendeeInfo.getAllowSpeaking()) {
                        HCLog.i(TAG, "Audience list updated, current speaker is audience!");
                        isCurrentSpeakerAudience = true;
                        break; /** 如果观众列表包含讲者，不再往下遍历*/
                    }
                }
            }

            // SpeakerState(false) is posted only when the speaker is missing; a confirmed speaker
            // produces no event.
            if (!isCurrentSpeakerAudience) {
                ConfUIConfig.getInstance().setSpeakerAudience(false);
                EventBus.getDefault().post(new SpeakerState(false));
            }
        }
    }

    @Override
    public void onVideoAttendeeListChanged(AttendeeList attendeeList) {
        printVideoAttendeeList(attendeeList);
    }

    /**
     * 处理广播信息变化
     *
     * @param broadcastInfo broadcastInfo
     */
    public void handleOnConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {
        if (broadcastInfo != null) {
            // Any non-null broadcast info clears the watch-lock user id, setting it to 0.
            ConfUIConfig.getInstance().setWatchLockUserId(0);
        } else {
            HCLog.i(TAG, "handleOnConfBroadcastInfoChanged broadcastInfo null");
        }
    }

    @Override
    public void onConfModeTypeChanged(ConfModeType modeType) {
        HCLog.i(TAG, "onConfModeTypeChanged " + modeType);
        // Both modes fetch the current info from the SDK and reuse the public handlers; other
        // modes fetch nothing.
        if (modeType == ConfModeType.MODE_TYPE_ROLLCALL) {
            RollCallInfo rollCallInfo = NativeSDK.getConfStateApi().getConfRollCallInfo();
            handleOnConfRollCallInfoChanged(rollCallInfo);
        } else if (modeType == ConfModeType.MODE_TYPE_BROADCAST) {
            BroadcastInfo broadcastInfo = NativeSDK.getConfStateApi().getConfBroadcastInfo();
            handleOnConfBroadcastInfoChanged(broadcastInfo);
        }
        // Leaving roll-call mode withdraws an invite-mic prompt that came from roll-call; a null
        // mode is skipped.
        if (modeType != null
                && modeType != ConfModeType.MODE_TYPE_ROLLCALL
                && ConfUIConfig.getInstance().getLatestInviteOpenMicType() == InviteOpenMicType.OPEN_MIC_ROLLCALL) {
            handleCancelInviteOpenMicDialog();
        }
    }

    /**
     * 处理点名信息变化
     *
     * @param rollCallInfo rollCallInfo
     */
    public void handleOnConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
        if (rollCallInfo != null) {
            // The watch lock is cleared before roll-call handling, just as for broadcast.
            ConfUIConfig.getInstance().setWatchLockUserId(0);
            handleRollCallChangeNotify(rollCallInfo.getRollCalledUserId());
        } else {
            HCLog.i(TAG, "handleOnConfRollCallInfoChanged rollCallInfo null");
        }
    }

    @Override
    public void onWaitingListChanged(AttendeeList attendeeSet) {
        // Any non-null list, even an empty one, sets the waiting-dialog flag; the names are only
        // logged.
        if (attendeeSet != null && attendeeSet.getAttendeeInfos() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (AttendeeInfo info : attendeeSet.getAttendeeInfos()) {
                stringBuilder.append(StringUtil.formatName(info.getName()) + " ");
            }
            HCLog.i(TAG, "onWaitingListChanged " + stringBuilder.toString());
            ConfUIConfig.getInstance().setNeedShowWaitingDialog(true);
        }
    }

    @Override
    public void onCommercialStatusChanged(CommercialStatusType statusType) {
        HCLog.i(TAG, " onCommercialStatusChanged statusType:" + statusType);
        // Only COMMERCIAL_STATUS_ACTIVATE counts as open; every other status returns below with no
        // change.
        boolean open = (statusType == CommercialStatusType.COMMERCIAL_STATUS_ACTIVATE) ? true : false;

        if (open) {
            // Activation closes the inactive dialog for every role, before the webinar-host check.
            ConfUIConfig.getInstance().setCloseInactiveDialog(true);
        }

        if (!open || !ConfUIConfig.getInstance().isWebinarHost()) {
            return;
        }

        // Only the webinar host sees this confirmation dialog.
        ConfUI.getiBaseDailogHandle().confirmAlertDialog(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_activated_webinar), false, null,
                Utils.getResContext());
    }

    @Override
    public void onMainVideoUserIdChanged(int userId) {
        HCLog.i(TAG, " OnMainVideoUserIdChanged userId: " + userId);
        // The watch lock is kept only while the main video stays on the locked user; any other
        // user resets it to 0.
        int watchLockerUserId = ConfUIConfig.getInstance().getWatchLockUserId();
        if (watchLockerUserId != userId) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
        }
        AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        // An unknown user id yields false. onAudienceListChanged later relies on this flag.
        boolean isAudience = attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_AUDIENCE;
        ConfUIConfig.getInstance().setSpeakerAudience(isAudience);
    }

    /**
     * Uses the application context, so a toast can be shown even when no in-meeting activity is in
     * front. The duration is in milliseconds, as passed by callers.
     */
    private void showToast(String content, int duration) {
        ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(content).setmDuration(duration).showToast();
    }

    /**
     * Logging only: it writes the size and each non-null entry's formatted name and user id, and
     * changes no state.
     */
    private void printVideoAttendeeList(AttendeeList attendeeList) {
        if (attendeeList == null || attendeeList.getAttendeeInfos() == null
                || attendeeList.getAttendeeInfos().isEmpty()) {
            HCLog.w(TAG, " printVideoAttendeeList attendeeSet is empty ");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" onVideoAttendeeListChanged size: ").append(attendeeList.getAttendeeSize()).append(" ");
        for (AttendeeInfo entry : attendeeList.getAttendeeInfos()) {
            if (entry == null) {
                continue;
            }
            stringBuilder.append("[");
            stringBuilder.append("name: ").append(StringUtil.formatName(entry.getName())).append(" ");
            stringBuilder.append("userId: ").append(entry.getUserId());
            stringBuilder.append("]");
        }
        HCLog.i(TAG, stringBuilder.toString());
    }

    @Override
    public void onAttendeeListChanged(AttendeeList attendeeSet) {
        // A null list keeps the previously stored size.
        if (attendeeSet != null) {
            ConfUIConfig.getInstance().setAttendeeSize(attendeeSet.getAttendeeSize());
        }
    }

    @Override
    public void onSelfShareModeChanged(ConfShareMode shareMode) {
        HCLog.i(TAG, "onSelfShareModeChanged " + shareMode);
        // Only a switch to MODE_NOT_SUPPORT_SHARE while sharing stops the share. The warning
        // dialog attaches to the top activity on the stack, and its button dismisses it and
        // records a click event.
        if (shareMode == ConfShareMode.MODE_NOT_SUPPORT_SHARE
                && NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
            HCLog.i(TAG, "Stop sharing cause share mode changed to MODE_NOT_SUPPORT_SHARE");
            NativeSDK.getConfShareApi().stopShare();
            ConfUI.getiBaseDailogHandle().promptDialog(
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_swindle_warn),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_shared_alarms),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_conflict_i_know),
                    new ButtonParams.OnDialogButtonClick() {
                        @Override
                        public void onClick(Dialog dialog, Button button, int which) {
                            dialog.dismiss();
                            Foundation.getUTHandle().addUTUiUserClick("ShareTypeSelect", "swindle_warn_know", null);
                        }
                    },
                    (Context) HCActivityManager.getActivityStack().peek());
            // The counter is recorded once per warning shown, whether or not the user clicks.
            Foundation.getUTHandle().addUTActionCounter("swindle_tip", "");
        }
    }

    @Override
    public void onInviteOpenMicNotify(boolean isOpen, InviteOpenMicType inviteOpenMicType, int inviterUserId) {
        HCLog.i(TAG, "onInviteOpenMicNotify isOpen : " + isOpen
                           + " inviteOpenMicType : " + inviteOpenMicType
                           + " inviterUserId : " + inviterUserId);
        // Stored for every notification before branching; onConfModeTypeChanged reads it to spot a
        // roll-call invite.
        ConfUIConfig.getInstance().setLatestInviteOpenMicType(inviteOpenMicType);
        // Three paths: a close request mutes at once; an open request to the host that is not
        // mute-all unmutes at once; every other open request is shown as an invite, and only in
        // audio or video float mode.
        if (!isOpen) {
            NativeSDK.getDeviceMgrApi().muteMicrophone(true);
        } else if (isOpen
                && inviteOpenMicType != InviteOpenMicType.OPEN_MIC_MUTE_ALL
                && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            NativeSDK.getDeviceMgrApi().muteMicrophone(false);
        } else {
            boolean isOverlayWindow = FloatWindowsManager.getInstance().isAudioFloatMode()
                    || FloatWindowsManager.getInstance().isVideoFloatMode();
            if (isOpen && isOverlayWindow) {
                // An invite already pending is not replaced by a common one; for example, a stored
                // roll-call invite stays when an OPEN_MIC_COMMON invite arrives.
                if (ConfUIConfig.getInstance().getInviteOpenMicType() != null
                        && inviteOpenMicType == InviteOpenMicType.OPEN_MIC_COMMON) {
                    HCLog.w(TAG, "Do not refresh InviteOpenMicType");
                    return;
                }
                ConfUIConfig.getInstance().setInviterMicUserId(inviterUserId);
                ConfUIConfig.getInstance().setInviteOpenMicType(inviteOpenMicType);
                FloatWindowsManager.getInstance().setInviteOperateImageVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefuseOpenMicNotify(int userId) {
        String tips = String.format(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_unmute_require),
                getAttendeeName(userId));
        showToast(tips, 2000);
    }

    @Override
    public void onInviteOpenCameraNotify(boolean isOpen, int inviterUserId) {
        HCLog.i(TAG, "onInviteOpenCameraNotify isOpen : " + isOpen
                           + " inviterUserId : " + inviterUserId);
        // Stored for both open and close requests, before branching.
        ConfUIConfig.getInstance().setInviteOpenCamera(isOpen);
        // A close request turns the camera off and toasts without checking the current camera
        // state.
        if (!isOpen) {
            NativeSDK.getDeviceMgrApi().openCamera(false);
            showToast(String.format(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_host_close_video)), 2000);
            return;
        }
        boolean isOverlayWindow = FloatWindowsManager.getInstance().isAudioFloatMode()
                || FloatWindowsManager.getInstance().isVideoFloatMode();
        // An open request is shown as an invite only when the camera is off and a float window is
        // active; otherwise it changes nothing beyond the stored flag.
        if (NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_OFF && isOverlayWindow) {
            ConfUIConfig.getInstance().setInviterCameraUserId(inviterUserId);
            ConfUIConfig.getInstance().setInviteCamera(true);
            FloatWindowsManager.getInstance().setInviteOperateImageVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefuseOpenCameraNotify(int userId) {
        String tips = String.format(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_open_video_require),
                getAttendeeName(userId));
        showToast(tips, 2000);
    }

    @Override
    public void onConfIsAllowRenameChanged(final boolean isAllow) {
        HCLog.i(TAG, "onConfIsAllowRenameChanged isAllow : " + isAllow);
        // Posts only when disallowing and no in-meeting activity is in front, after a 500 ms delay
        // on the global handler. Allowing rename posts nothing.
        if (!(HCActivityManager.getInstance().getCurrentActivity() instanceof InMeetingBaseActivity) && !isAllow) {
            // 延迟发送禁止改名事件
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new AllowRenameState(isAllow));
                }
            }, 500L);
        }
    }

    @Override
    public void onJoinStatusChanged(JoinStatusType joinStatus) {
        // Returns before storing, so the previous join status stays.
        if (joinStatus == null) {
            HCLog.e(TAG, " onJoinStatusChanged joinStatus is null! ");
            return;
        }
        HCLog.i(TAG, " onJoinStatusChanged joinStatus: "
                + joinStatus.getDescription());
        // Both handlers read the previous status, so the new status must be stored only after this
        // switch.
        switch (joinStatus) {
            case JOIN_STATUS_INCONF:
                handleEnterInConfFromWaitingRoom();
                break;
            case JOIN_STATUS_WAITINGROOM:
                handleEnterWaitingRoomFromInConf();
                break;
            default:
                break;
        }
        ConfUIState.getInstance().setJoinStatus(joinStatus);
    }

    private void handleEnterWaitingRoomFromInConf() {
        // The event and toast appear only on a real in-conference to waiting-room move; the
        // activity finish and return to the conference below happen every time.
        if (ConfUIState.getInstance().getJoinStatus() == JoinStatusType.JOIN_STATUS_INCONF) {
            EventBus.getDefault().post(new BreakoutConfDisabledEvent(true));
            HCLog.i(TAG, "post BreakoutConfDisabledEvent");
            showToast(Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_you_move_to_waiting_room_by_host),
                    2000);
        }
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // Closes in-meeting sub-pages but keeps InMeetingActivity itself, which
        // ConfRouter.returnToConf then brings back.
        if (activity != null
                && activity instanceof InMeetingBaseActivity
                && !(activity instanceof InMeetingActivity)) {
            HCLog.i(TAG, "JOIN_STATUS_WAITINGROOM getCurActivity : " + activity.getClass().getSimpleName());
            activity.finish();
        }
        FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
        ConfRouter.returnToConf();
    }

    private void handleEnterInConfFromWaitingRoom() {
        // Acts only when coming from the waiting room: it re-enables breakout and redraws the
        // local render window in crop mode.
        if (ConfUIState.getInstance().getJoinStatus() == JoinStatusType.JOIN_STATUS_WAITINGROOM) {
            EventBus.getDefault().post(new BreakoutConfDisabledEvent(false));
            HCLog.i(TAG, "post cancel BreakoutConfDisabledEvent");
            RenderManager.getIns().updateVideoWindow(1,
                    RenderManager.getIns().getLocalRenderIndex(),
                    VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP);
        }
    }

    private String getAttendeeName(int userId) {
        AttendeeInfo attendee = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        if (attendee != null) {
            return attendee.getName();
        }
        return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_remote_participant);
    }

    private void handleRollCallChangeNotify(int rollCallUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling "
                + " rollCalledUserId: " + rollCallUserId);
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        // A missing self info means the user is treated as not called.
        boolean isSelfRollCalled = selfConstantInfo != null && selfConstantInfo.getUserId() == rollCallUserId;
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        // Audience members get no roll-call toast, but the invite-mic prompt is still withdrawn
        // for anyone not called.
        if (selfRole != ConfRole.ROLE_AUDIENCE) {
            handleRollCall(selfRole, isSelfRollCalled);
        }
        if (!isSelfRollCalled) {
            handleCancelInviteOpenMicDialog();
        }
    }

    /**
     * Text table: called and unmuted gives the call notice for any role; called, muted and host
     * gives the given-floor-and-unmute text; not called and host gives the host-gave-floor text.
     * Every other case leaves tips empty and shows no toast.
     */
    private void handleRollCall(ConfRole selfRole, boolean isSelfRollCalled) {
        boolean isSelfUnMute = NativeSDK.getDeviceMgrApi().getMicState();
        String tips = "";
        boolean isHost = (selfRole == ConfRole.ROLE_HOST);
        if (isSelfRollCalled) {
            if (isSelfUnMute) {
                tips = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_inform);
            } else if (isHost) {
                tips = Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_participant_receive_given_floor_and_unmute);
            }
        } else if (isHost) {
            tips = Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_host_give_floor_to_participant);
        }
        if (!TextUtils.isEmpty(tips)) {
            showToast(tips, 3000);
        }
    }

    /**
     * The two parts are independent: hide the dialog if an in-meeting activity shows it, and, in
     * either float mode, clear the pending invite type so the invite image can be refreshed.
     */
    private void handleCancelInviteOpenMicDialog() {
        Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        if (curActivity instanceof InMeetingBaseActivity) {
            InMeetingBaseActivity inMeetingBaseActivity = (InMeetingBaseActivity) curActivity;
            if (inMeetingBaseActivity.isInviteOpenMicDialogShowing()) {
                inMeetingBaseActivity.hideInviteOpenMicDialog();
            }
        }
        if (FloatWindowsManager.getInstance().isAudioFloatMode()
                || FloatWindowsManager.getInstance().isVideoFloatMode()) {
            ConfUIConfig.getInstance().setInviteOpenMicType(null);
            FloatWindowsManager.getInstance().refreshInviteOperateImageVisibility();
        }
    }
}
