/*
 * Turns conference state notifications from the native SDK into updates of the in-meeting screen
 * held in mInMeetingView. Each overridden callback either calls a private handler or hands the
 * event to the role strategy from ConfRoleStrategyFactory. The handlers read current state back
 * from NativeSDK getters such as role, share info and join status, so they do not rely only on the
 * callback argument. One-shot flags (invite bubble, interpretation reminder, recall) and the
 * chairman flag live in the ConfUIConfig singleton. The speaker, hands-up, broadcast and roll-call
 * paths all write the same bottom tip, each with its own numeric type.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.eventbus.ArAssistingState;
import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogUsageType;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.model.BubbleUsageType;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.util.ArUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.CloudLiveStatus;
import com.huawei.hwmsdk.enums.CommercialStatusType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfModeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfShareMode;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreterInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is bound to one InMeetingView. Every callback and public init method works on that
 * view, and the view is never replaced after construction.
 */
class ConfHelperStateNotifyCallback extends ConfStateNotifyCallback {
    private static final String TAG = ConfHelperStateNotifyCallback.class.getSimpleName();

    /**
     * Target of all UI updates. It may be null, so public entry points check it, and the private
     * helpers that skip the check are only reached after a caller has checked it.
     */
    private InMeetingView mInMeetingView;

    /**
     * 添加会议状态通知回调
     *
     */
    public ConfHelperStateNotifyCallback(InMeetingView inMeetingView) {
        // A null view is accepted here; the callbacks then mostly log and return.
        mInMeetingView = inMeetingView;
    }

    @Override
    public void onSpeakerListChanged(SpeakerList speakerList) {
        // A null list is passed through and handled downstream as an empty one, which clears the
        // speaker tip.
        handleSpeakersListNotify(speakerList);
    }


    @Override
    public void onSelfHandupChanged(boolean isRose) {
        // isRose is passed straight through as the hand-raised flag for the hands button.
        handleSelfHandsStatusChanged(isRose);
    }

    @Override
    public void onSelfRoleChanged(ConfRole newRole) {
        // This runs before handleConfRoleChanged, so ConfUIConfig's chairman flag and the share
        // button are already updated when the webinar-only toolbar reload starts.
        handleSelfRoleChanged(newRole);
        handleConfRoleChanged(newRole);
    }

    @Override
    public void onSelfAllowSpeakChanged(boolean allowSpeak) {
        // The strategy is fetched on each event rather than cached, so the handler in use matches
        // whatever getStrategy returns when the event arrives.
        ConfRoleStrategyFactory.getStrategy().handleSelfSpeakStateChanged(mInMeetingView, allowSpeak);
    }

    @Override
    public void onConfIsLockedChanged(boolean isLocked) {
        handleConfLockStateChanged(isLocked);
    }

    @Override
    public void onConfIsShareLockedChanged(boolean isLocked) {
        // Whether the lock flag reaches the menu also depends on current role and sharing state.
        handleShareLockStateChanged(isLocked);
    }

    @Override
    public void onConfHandupInfoChanged(ConfHandupInfo confHandupInfo) {
        handleHandsUpChanged(confHandupInfo);
    }

    @Override
    public void onConfIsPausedChanged(boolean isPaused) {
        // The paused flag is delegated to the strategy; initAudienceJoinBtn reads the same paused
        // state when it computes the join button.
        ConfRoleStrategyFactory.getStrategy().handleWebinarStateChanged(mInMeetingView, isPaused);
    }

    @Override
    public void onConfAudienceVideoLayoutChanged(AudienceLayoutType audienceLayoutType) {
        ConfRoleStrategyFactory.getStrategy().handleLayoutTypeChanged(mInMeetingView, audienceLayoutType);
    }

    @Override
    public void onSelfInterpreterChanged(InterpreterInfo interpreterInfo) {
        // The argument is only checked for null and logged. processInterpretBar reads the listen
        // channel again from the SDK, so the bar reflects current SDK state.
        boolean openState = NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened();
        if (openState && interpreterInfo != null) {
            HCLog.i(TAG, "onSelfListenChannelChanged: " + interpreterInfo.getListenChannel());
            processInterpretBar();
        } else {
            HCLog.e(TAG, "getConfIsSimuInterpretOpened false or selfInterpreterInfo is null");
        }
    }

    @Override
    public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
        HCLog.i(TAG, " onConfLocalRecordChanged"
            + " LocalRecordState: " + (localRecordInfo != null
            ? localRecordInfo.getLocalRecordState() : "localRecordInfo is null"));
        if (null != mInMeetingView) {
            // Both record callbacks only trigger a full refresh of the recording indicator; the
            // record state itself is only logged.
            mInMeetingView.setRecordingView();
        }
    }

    @Override
    public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
        HCLog.i(TAG, " onConfCloudRecordChanged"
            + " CloudRecordState: " + (cloudRecordInfo != null
            ? cloudRecordInfo.getCloudRecordState() : "cloudRecordInfo is null"));
        if (null != mInMeetingView) {
            mInMeetingView.setRecordingView();
        }
    }

    @Override
    public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
        ConfRoleStrategyFactory.getStrategy().handleAllowAudienceJoinStateChanged(mInMeetingView, isAllowAudienceJoin);
    }

    @Override
    public void onConfModeTypeChanged(ConfModeType newConfModeType) {
        HCLog.i(TAG, "onConfModeTypeChanged " + newConfModeType);
        // The notification carries only the mode. Roll-call and broadcast details are fetched
        // fresh from the SDK, and modes other than the three listed are ignored.
        if (newConfModeType == ConfModeType.MODE_TYPE_ROLLCALL) {
            RollCallInfo rollCallInfo = NativeSDK.getConfStateApi().getConfRollCallInfo();
            handleOnConfRollCallInfoChanged(rollCallInfo);
        } else if (newConfModeType == ConfModeType.MODE_TYPE_BROADCAST) {
            BroadcastInfo broadcastInfo = NativeSDK.getConfStateApi().getConfBroadcastInfo();
            handleOnConfBroadcastInfoChanged(broadcastInfo);
        } else if (newConfModeType == ConfModeType.MODE_TYPE_FREE) { //切换为自由讲话模式
            ConfRoleStrategyFactory.getStrategy().handleFreeConfMode(mInMeetingView);
        }
    }

    /**
     * 广播信息
     */
    public void handleOnConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {
        // A null info is only logged, so any bottom tip left by an earlier broadcast stays on
        // screen.
        if (broadcastInfo != null) {
            handleBroadcastChangeNotify(broadcastInfo.getBroadcastedUserId(), broadcastInfo.getBroadcastedName(),
                broadcastInfo.getWatchUserId());
        } else {
            HCLog.i(TAG, "handleOnConfBroadcastInfoChanged broadcastInfo null");
        }
    }

    /**
     * 点名信息
     */
    public void handleOnConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
        // The user id, name and watch id are unpacked here so handleRollCallChangeNotify can log
        // and compare them separately.
        if (rollCallInfo != null) {
            handleRollCallChangeNotify(rollCallInfo.getRollCalledUserId(), rollCallInfo.getRollCalledName(),
                rollCallInfo.getWatchUserId());
        } else {
            HCLog.i(TAG, "handleOnConfRollCallInfoChanged rollCallInfo null");
        }
    }

    @Override
    public void onConfIsSimuInterpretOpenedChanged(boolean simuInterpretOpened) {
        HCLog.i(TAG, "onConfIsSimuInterpretOpenedChanged: " + simuInterpretOpened);
        // Opening sets the red dot and may show a one-time bubble. Closing hides both the
        // interpreting tip and any bubble.
        handleLanguageInterpretationStatusChanged(simuInterpretOpened);
    }

    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
        // Chat state is refreshed first because it depends on the IM group id that meeting info
        // can change. updateConfInfo then receives the new info.
        initChatBtn();
        initChatMessageLayout();
        handleConfDetailNotify(meetingInfo);
    }

    @Override
    public void onAttendeeListChanged(AttendeeList attendeeList) {
        // The attendee list is only used for the one-time invite bubble shown to a lone host.
        processAttendee(attendeeList);
    }

    @Override
    public void onVideoAttendeeListChanged(AttendeeList attendeeList) {
        // 等候室中不需要处理会中与会者通知回调
        if (NativeSDK.getConfStateApi().getJoinStatus() == JoinStatusType.JOIN_STATUS_WAITINGROOM) {
            HCLog.i(TAG, "do not process onVideoAttendeeListChanged isInWaitingRoom");
            return;
        }

        // While the AR fragment is shown, online attendee updates are dropped, so the gallery only
        // catches up on a later notification after leaving it.
        if (ArUtil.isInArFragment(mInMeetingView)) {
            HCLog.e(TAG, "In the Ar Assisting, not process online attendee change");
            return;
        }

        // The strategy receives the view even if it is null; only the recall branch below guards
        // against that.
        processOnlineAttendee(attendeeList);
        // Ar协助中，通知返回会议
        if (ArUtil.isArAssisting()) {
            // The return event is posted only when AR assisting is flagged but the AR fragment is
            // not on screen, which the check above ensures.
            EventBus.getDefault().post(new ArAssistingState("ar_back_to_meeting"));
        }
    }

    @Override
    public void onSelfIsInviteShareChanged(boolean isInviteShare) {
        // While a share is running, the menu lock is left alone. Example: conference share-locked
        // and isInviteShare true gives a lock of false, so an invited member can share despite the
        // conference lock.
        if (!NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
            HCLog.i(TAG, "onSelfInviteShareStateChanged refresh shareLockStatus, isInviteShare: " + isInviteShare);
            boolean shareLockStatus = NativeSDK.getConfStateApi().getConfIsShareLocked() && !isInviteShare;
            // 不在共享过程中才修改菜单项
            if (mInMeetingView != null) {
                mInMeetingView.setShareLockStatus(shareLockStatus);
            }
        }
    }

    @Override
    public void onCommercialStatusChanged(CommercialStatusType commercialStatusType) {
        HCLog.i(TAG, "onCommercialStatusChanged: " + commercialStatusType);
        // Only a webinar host sees the resource-inactive prompt; it is shown active only for
        // COMMERCIAL_STATUS_ACTIVATE.
        if (mInMeetingView == null || !ConfUIConfig.getInstance().isWebinarHost()) {
            return;
        }
        mInMeetingView.updateResourceInactivePromptStatus(
            CommercialStatusType.COMMERCIAL_STATUS_ACTIVATE == commercialStatusType);
    }

    @Override
    public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (showAudienceSizeInfo != null) {
            handleAudienceInfoSizeChanged(showAudienceSizeInfo);
        }
    }

    @Override
    public void onConfIsAllowRenameChanged(boolean isAllow) {
        HCLog.i(TAG, "onConfIsAllowRenameChanged isAllow : " + isAllow);
        Activity currentActivity = HCActivityManager.getInstance().getCurrentActivity();
        // The toast appears only when InMeetingActivity is in front, so a rename change that
        // arrives while another activity is on top is not shown.
        if (mInMeetingView != null && currentActivity instanceof InMeetingActivity) {
            String tips = Utils.getResContext().getString(isAllow
                ? R.string.hwmconf_allow_participant_rename
                : R.string.hwmconf_not_allow_participant_rename);
            // The toast stays for 2000 ms and is centered.
            mInMeetingView.showToast(tips, 2000, Gravity.CENTER);
        }
    }

    @Override
    public void onJoinStatusChanged(JoinStatusType joinStatus) {
        // A null status is checked before the switch, because a switch on a null enum would throw.
        if (joinStatus == null) {
            HCLog.e(TAG, " onJoinStatusChanged joinStatus is null, return! ");
            return;
        }

        if (mInMeetingView == null) {
            HCLog.e(TAG, " onJoinStatusChanged mInMeetingView is null, return! ");
            return;
        }

        HCLog.i(TAG, " onJoinStatusChanged joinStatus: " + joinStatus.getDescription());
        // Only in-conference and waiting-room states change the toolbar; every other join status
        // is only logged.
        switch (joinStatus) {
            case JOIN_STATUS_INCONF:
                refreshToInConfToolbar();
                break;
            case JOIN_STATUS_WAITINGROOM: // 等候室中隐藏工具条
                // The howling-mute prompt is hidden before the waiting-room layout replaces the
                // screen.
                resetHowlingMuteState();
                refreshToAttendeeWaitingRoom();
                break;
            default:
                break;
        }
    }

    private void refreshToInConfToolbar() {
        // Restores the normal toolbar. The share button follows the live sharing flag rather than
        // any cached value.
        mInMeetingView.switchAttendeeWaitingBeforeConfOrWaitingRoomToolbar(false);
        mInMeetingView.setToolbarVisibility(View.VISIBLE);
        boolean isSharing = NativeSDK.getConfShareApi().getSharingInfo().getIsSharing();
        mInMeetingView.updateShareBtn(isSharing);
    }

    private void refreshToAttendeeWaitingRoom() {
        mInMeetingView.switchOnlyAttendeeWaitingRoom();
        // The gallery is reset to the first page because the waiting-room view shows only the
        // attendee waiting page.
        mInMeetingView.refreshPageIndex(0);
        mInMeetingView.switchAttendeeWaitingBeforeConfOrWaitingRoomToolbar(true);
        mInMeetingView.setToolbarVisibility(View.GONE);
        // 清空底部提示
        mInMeetingView.setBottomTipsParams("", 0);
        mInMeetingView.setQosVisibility(View.GONE);
        mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
        // The popup dialog, detail page, vote tip and waiting-room dialog are all closed, so
        // nothing from the conference view stays over the waiting room.
        mInMeetingView.setPopupDialogHidden();
        mInMeetingView.setDetailPageVisibility(View.GONE);
        // 隐藏投票提示
        mInMeetingView.hideInMeetingTopDialog(DialogUsageType.MEETING_VOTE_TIPS);
        mInMeetingView.dismissInWaitingRoomDialog();
    }

    // 处于啸叫抑制状态时，隐藏啸叫抑制提示
    private void resetHowlingMuteState() {
        if (ConfUIState.getInstance().isOnHowlingMuteState()) {
            mInMeetingView.hideInMeetingTopDialog(DialogUsageType.MEETING_HOWLING_MUTE_TIPS);
        }
    }

    /**
     * 处理主发言人通知
     *
     */

    private void handleSpeakersListNotify(SpeakerList speakerList) {
        // A null list is replaced by an empty one, which clears the tip instead of keeping a stale
        // speaker name.
        if (speakerList != null) {
            setSpeakerBottomTips(speakerList.getSpeakers());
        } else {
            setSpeakerBottomTips(Collections.<ConfSpeaker>emptyList());
        }
    }

    private void setSpeakerBottomTips(List<ConfSpeaker> speakers) {
        // Example: speakers [A, B] with no one else sharing shows "A". The same list while another
        // user shares shows an empty tip.
        String bottomTips = "";

        if (speakers != null && !speakers.isEmpty()) {
            // Only the first entry is shown, so the list order from the SDK decides whose name
            // appears.
            bottomTips = speakers.get(0).getName();
        }

        if (ConfShareUtil.isOtherSharing()) {
            bottomTips = "";
        }

        if (mInMeetingView != null) {
            // Type 1 marks a speaker tip. It is written even when empty, which is how an old
            // speaker name gets cleared.
            mInMeetingView.setBottomTipsParams(bottomTips,
                1, getMaxWidthOfBottomTips());
        }
    }

    /**
     * 获取bottomTips允许的最大宽度
     *
     * @return 最大允许宽度
     */
    private int getMaxWidthOfBottomTips() {
        int screenWidth = LayoutUtil.getScreenShortEdge(Utils.getResContext());
        // Width is the short screen edge minus 236 dp. If dp2px returns 708 for 236 dp, a
        // 1080-pixel short edge leaves 372 pixels for the tip.
        return screenWidth - DensityUtil.dp2px(236.0F);
    }

    /**
     * 处理自己的举手状态改变
     *
     */
    private void handleSelfHandsStatusChanged(boolean sticked) {
        HCLog.i(TAG, " handleSelfHandsStatusChanged " + sticked);
        if (null != mInMeetingView) {
            // The argument is passed as the hand-raised state of the hands button.
            mInMeetingView.updateHandsBtn(sticked);
        }
    }

    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, "handleSelfRoleChanged mInMeetingView is null");
            return;
        }

        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);

        // Hosts and cohosts get the hands-up tip recomputed from the SDK. Any other role clears
        // the type-3 hands-up tip, since only hosts see raised hands.
        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            ConfHandupInfo handupInfo = NativeSDK.getConfStateApi().getConfHandupInfo();
            handleHandsUpChanged(handupInfo);
            mInMeetingView.hideInMeetingTopDialog(DialogUsageType.MEETING_VOTE_TIPS);
        } else {
            mInMeetingView.setBottomTipsParams("", 3);
        }

        // This is computed before the role branch because both the host and non-host paths use it
        // for the resource-inactive prompt.
        boolean isWebiar = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        boolean isHost = confRole == ConfRole.ROLE_HOST;
        CommercialStatusType commercialStatus = NativeSDK.getConfStateApi().getCommercialStatus();
        if (isHost) {
            if (isWebiar) {
                mInMeetingView.updateResourceInactivePromptStatus(
                    commercialStatus == CommercialStatusType.COMMERCIAL_STATUS_ACTIVATE);
            }
        } else {
            // isChairMan still holds the previous value here because setChairMan runs later in
            // this method. This branch therefore fires when a former host loses the host role
            // while sharing is locked.
            if (ConfUIConfig.getInstance().isChairMan() && ConfUIConfig.getInstance().isShareLocked()) {
                boolean isSupportInviteShare = NativeSDK.getConfStateApi().getConfSupportInviteShare();
                // The toast text depends on whether the conference supports invite-to-share.
                String tips = isSupportInviteShare ? Utils.getResContext().getString(R.string.hwmconf_unallow_share_success)
                    : Utils.getResContext().getString(R.string.hwmconf_unallow_share_success_nosupprot_inviteshare);
                mInMeetingView.showToast(tips, 2000, Gravity.CENTER);
            }
            // 资源未激活且不再是主持人时，关闭弹窗
            if (isWebiar && commercialStatus == CommercialStatusType.COMMERCIAL_STATUS_INACTIVE) {
                // Runs only when a webinar's resource is inactive and the user is no longer host.
                mInMeetingView.dismissResourceInactivePromptDialog();
            }
        }
        // The chairman flag is true only for ROLE_HOST; a cohost is stored as not chairman.
        boolean isChariMan = confRole == ConfRole.ROLE_HOST;
        ConfUIConfig.getInstance().setChairMan(isChariMan);
        // After the role change, dialogs are hidden first and then the tips and share button are
        // rebuilt, since the role can change which items are allowed.
        hideExtraDialog();
        initTipsLayout();
        initShareBtn();
    }

    private void handleHandsUpChanged(ConfHandupInfo confHandupInfo) {
        // The role is read from the SDK, not from the caller. The hands-up tip therefore follows
        // whatever role the SDK reports at this moment.
        ConfRole curRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHost = curRole == ConfRole.ROLE_COHOST || curRole == ConfRole.ROLE_HOST;
        if (!isHost) {
            return;
        }

        setHandsUpBottomTips(confHandupInfo);
    }

    private void setHandsUpBottomTips(ConfHandupInfo handupInfo) {
        // A null info or a zero count clears the type-3 tip and stops. Later hands-up events start
        // from an empty tip.
        if (handupInfo == null || handupInfo.getHandupCount() == 0) {
            if (mInMeetingView != null) {
                mInMeetingView.setBottomTipsParams("", 3);
            }
            HCLog.e(TAG, "handupInfo is null or handupInfo.getHandupCount() is 0");
            return;
        }
        int num = handupInfo.getHandupCount();
        String tips = "";
        String name = handupInfo.getHandupName();
        HCLog.i(TAG, " setHandsUpBottomTips num: " + num + " name: " + StringUtil.formatName(name));

        if (mInMeetingView != null) {
            // Example: a count of 3 gives the formatted plural string with 3 and WRAP_CONTENT
            // width. A count of 1 gives the name, capped at the bottom-tip maximum width. A
            // negative count writes an empty tip.
            if (num > 0) {
                if (num > 1) {
                    tips = String.format(Locale.ROOT,
                            Utils.getResContext().getString(R.string.hwmconf_hand_up_tips_two), num);
                } else {
                    tips = name;
                }
            }

            mInMeetingView.setBottomTipsParams(tips, 3, num > 1 ?
                ViewGroup.LayoutParams.WRAP_CONTENT : getMaxWidthOfBottomTips());
        }
    }

    private void processInterpretBar() {
        if (mInMeetingView == null) {
            HCLog.i(TAG, "mInMeetingView is null");
            return;
        }
        // Defaults to the original channel, so a null interpreter from the SDK hides the
        // interpreting tip.
        ConfSupportLanguageType listenChannel = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        InterpreterInfo interpreterInfo = NativeSDK.getConfStateApi().getSelfInterpreter();
        if (interpreterInfo != null) {
            listenChannel = interpreterInfo.getListenChannel();
        }

        HCLog.i(TAG, "self listen channel: " + listenChannel);
        boolean isInterpret = listenChannel != ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;

        if (isInterpret) {
            // If the channel has no matching language model, the tip's visibility and content are
            // left unchanged.
            LanguageModel languageModel = LanguageManager.findLanguageByCode(listenChannel);
            if (languageModel != null) {
                String abbreviation = null;
                // Only custom languages pass an abbreviation. Built-in ones pass null and rely on
                // the image id alone.
                if (languageModel.isCustom()) {
                    abbreviation = languageModel.getAbbreviation();
                }
                mInMeetingView.setInterpretingTip(abbreviation, languageModel.getInMeetingImageId());
                mInMeetingView.setInterpretingTipVisibility(View.VISIBLE);
            }
        } else {
            mInMeetingView.setInterpretingTipVisibility(View.GONE);
        }
    }

    /**
     * Closes QoS, popup and detail overlays that could show content for the previous role.
     */
    private void hideExtraDialog() {
        if (mInMeetingView != null) {
            mInMeetingView.setQosVisibility(View.GONE);
            mInMeetingView.setPopupDialogHidden();
            mInMeetingView.setDetailPageVisibility(View.GONE);
        }
    }

    /**
     * 刷新录制标识及同传提示
     */
    private void initTipsLayout() {
        if (null != mInMeetingView) {
            mInMeetingView.setRecordingView();
            // The interpretation bar is rebuilt only when interpretation is open; otherwise it is
            // hidden outright.
            boolean openState = NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened();

            if (openState) {
                processInterpretBar();
            } else {
                mInMeetingView.setInterpretingTipVisibility(View.GONE);
            }
        }
    }

    private void handleConfRoleChanged(ConfRole confRole) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleConfRoleChanged mInMeetingView is null ");
            return;
        }
        HCLog.i(TAG, " handleConfRoleChanged confRole: " +  confRole);
        // Only webinar conferences rebuild the toolbar on a role change. Other conference types
        // are left unchanged here.
        boolean isWebinar = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        if (isWebinar) {
            mInMeetingView.reloadToolbarMenu();
            // The mic button gets the inverse of getMicState.
            mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
            initCameraBtn();
            initAudienceJoinBtn();
            initShareBtn();
            initChatBtn();
            // Meeting info is pushed again only when the SDK says the user can switch to audience.
            if (NativeSDK.getConfStateApi().getSelfCanSwitchToAudience()) {
                mInMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());
            }
            // The strategy's initView is run again only when ConfUIConfig asks for a view switch.
            if (ConfUIConfig.getInstance().isNeedSwitchView()) {
                ConfRoleStrategyFactory.getStrategy().initView(mInMeetingView, false);
            }

            ShowAudienceSizeInfo audienceSizeInfo = NativeSDK.getConfStateApi().getAudienceSizeInfo();
            // The audience size is read fresh from the SDK because the new role may show it
            // differently.
            ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, audienceSizeInfo);
        }
    }

    @Override
    public void onChatPermissionChanged(ChatPermission chatPermission) {
        // The permission value is ignored; initChatBtn reads the group id and mute state again.
        initChatBtn();
    }

    private void handleConfLockStateChanged(boolean isLocked) {
        HCLog.i(TAG, " handleConfLockStateChanged " + isLocked);
        if (null != mInMeetingView) {
            // The lock icon is shown only while the conference is locked.
            mInMeetingView.updateLockImageVisibility(isLocked ? View.VISIBLE : View.GONE);
        }
    }

    private void handleShareLockStateChanged(boolean isLock) {
        HCLog.i(TAG, " handleShareLockStateChanged isLock: " + isLock);

        if (mInMeetingView != null) {
            ConfRole curRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHost = curRole == ConfRole.ROLE_COHOST || curRole == ConfRole.ROLE_HOST;
            boolean isSharing = NativeSDK.getConfShareApi().getSharingInfo().getIsSharing();
            // A host or cohost who is sharing keeps the current menu lock. Example: a cohost
            // sharing when isLock is true sees no change, while an attendee would be locked.
            if (!(isSharing && isHost)) {
                mInMeetingView.setShareLockStatus(isLock);
            } else {
                HCLog.i(TAG, " handleShareLockStateChanged host do not process share lock in sharing");
            }
            // Unlocking with a connected share channel enables the share button again and syncs
            // its sharing state.
            if (!isLock && (ShareConnectStatus.SHARE_CONNECTED_SUCCESS == NativeSDK.getConfShareApi().getShareConnectStatus())) {
                mInMeetingView.updateShareBtn(NativeSDK.getConfShareApi().getSharingInfo().getIsSharing());
                mInMeetingView.setShareBtnEnable(true);
            }
        }
    }

    private void handleBroadcastChangeNotify(int broadcastedUserId, String broadcastedName, int watchUserId) {
        HCLog.i(TAG, " handleBroadcastChangeNotify isBroadcast broadcastUserId: " + broadcastedUserId
            + " broadcastName: " + StringUtil.formatName(broadcastedName) + " watchUserId: " + watchUserId);

        if (null != mInMeetingView) {
            // The audience gets no broadcast tip; others get type 5 with the capped width.
            if (NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE) {
                mInMeetingView.setBottomTipsParams(broadcastedName, 5, getMaxWidthOfBottomTips());
            }
        } else {
            HCLog.e(TAG, " handleBroadcastChangeNotify mInMeetingView is null ");
            return;
        }
        // The strategy is notified only when the view exists, because the null branch returns
        // first.
        ConfRoleStrategyFactory.getStrategy().handleBroadcastChanged(mInMeetingView);
    }

    private void handleRollCallChangeNotify(int rollCalledUserId, String rollCalledName, int watchUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling rollCalledUserId: " + rollCalledUserId
            + " rollCalledName: " + StringUtil.formatName(rollCalledName) + " watchUserId: " + watchUserId);
        if (null == mInMeetingView) {
            HCLog.e(TAG, " handleRollCallChangeNotify mInMeetingView is null ");
            return;
        }

        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        final boolean isSelfCalled;
        // A null constant info counts as not being called, so the tip names the called person.
        isSelfCalled = selfConstantInfo != null && selfConstantInfo.getUserId() == rollCalledUserId;

        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        if (role != ConfRole.ROLE_AUDIENCE) { //观众不显示点名提示
            handleRollCall(role, isSelfCalled, rollCalledName);
        }
        // The strategy is notified for every role, including audience members who got no tip.
        ConfRoleStrategyFactory.getStrategy().handleRollCallChanged(mInMeetingView);
    }

    private void handleRollCall(ConfRole role, boolean isSelfCalled, String rollCalledName) {
        // When the user is the one called, this method sets no tip, so the previous bottom tip
        // stays.
        if (!isSelfCalled) { //非自己被点名
            String tips = String.format(Utils.getResContext().getString(R.string.hwmconf_call_by_host),
                StringUtil.formatContent(rollCalledName));
            // Type 7 marks the roll-call tip, and its width is capped like the other name tips.
            mInMeetingView.setBottomTipsParams(tips, 7, getMaxWidthOfBottomTips());
        }
    }

    private void handleAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (mInMeetingView != null) {
            // The same strategy update also runs on a webinar role change, with info read from the
            // SDK.
            ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, showAudienceSizeInfo);
        }
    }

    private void processAttendee(AttendeeList attendeeList) {
        // The invite bubble appears at most once, because the ConfUIConfig flag is set after it is
        // shown.
        if (null != mInMeetingView && attendeeList != null && !ConfUIConfig.getInstance().isHasInviteBubbleShowed()) {
            int attendeeSize = attendeeList.getAttendeeSize();
            boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;

            // 入会第一个与会者，显示邀请提示气泡
            if (attendeeSize == 1 && isHost) {
                HCLog.i(TAG, " processAttendee isHost and attendeeSize is 1");
                mInMeetingView.showParticipantInviteBubble();
                ConfUIConfig.getInstance().setHasInviteBubbleShowed(true);
            }
        }
    }

    private void processOnlineAttendee(AttendeeList attendeeList) {
        ConfRoleStrategyFactory.getStrategy().processOnlineAttendee(mInMeetingView, attendeeList);

        // A pending recall restarts multi-stream scanning on the current page once, then the flag
        // is cleared so later updates skip it.
        if (ConfUIConfig.getInstance().isRecall() && mInMeetingView != null) {
            HCLog.i(TAG, " processOnlineAttendee now is Recall ");
            mInMeetingView.startMultiStreamScanRequest(mInMeetingView.getViewPageCurrentItem());
            ConfUIConfig.getInstance().setRecall(false);
        }
    }

    /**
     * Callers check the view first. Ids other than the two known types turn off both the bullet
     * screen and the chat bubble.
     */
    private void setChatRemindMethod(int chatMessageRemindId) {
        // 会中聊天默认采用弹幕提示方式
        if (chatMessageRemindId == ChatMessageRemindType.BULLET_SCREEN.getId()) {
            // 开启弹幕显示
            mInMeetingView.setBulletScreenLayoutVisibility(View.VISIBLE);
            // 隐藏底部聊天气泡
            mInMeetingView.setBottomChatShow(false);
        } else if (chatMessageRemindId == ChatMessageRemindType.CHAT_BUBBLE.getId()) {
            mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            mInMeetingView.setBottomChatShow(true);
        } else {
            mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            mInMeetingView.setBottomChatShow(false);
        }
    }


    private void handleConfDetailNotify(MeetingInfo meetingInfo) {
        HCLog.i(TAG, " handleConfDetailNotify ");
        if (mInMeetingView != null && meetingInfo != null) {
            mInMeetingView.updateConfInfo(meetingInfo);
            // Audio-only conferences also get the subject as the title; video conferences only get
            // updateConfInfo.
            if (meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_AUDIO) {
                mInMeetingView.setAudioConfTitle(meetingInfo.getConfSubject());
            }
        }
    }

    private void handleLanguageInterpretationStatusChanged(boolean isSimuInterpretOpened) {
        if (mInMeetingView != null) {
            if (isSimuInterpretOpened) {
                // The red dot is set on every open, but the bubble shows once because the reminded
                // flag is never reset here.
                ConfUIConfig.getInstance().setShowInterpretRedDot(true);
                if (!ConfUIConfig.getInstance().isLanguageInterpretationReminded()) {
                    ConfUIConfig.getInstance().setLanguageInterpretationReminded(true);
                    mInMeetingView.showBubbleTips(
                        Utils.getResContext().getString(R.string.hwmconf_simultaneous_interpretation_in_multiple_language),
                        BubbleUsageType.LANGUAGE_INTERPRETATION);
                }
            } else {
                // Closing clears the red dot and hides the interpreting tip and bubble together.
                ConfUIConfig.getInstance().setShowInterpretRedDot(false);
                mInMeetingView.setInterpretingTipVisibility(View.GONE);
                mInMeetingView.hideBubbleTips();
            }
        }
    }

    public void initShareBtn() {
        HCLog.i(TAG, " initShareBtn ");
        if (null != mInMeetingView) {
            // The button is always made visible first; the branches below only decide its lock and
            // enabled state.
            mInMeetingView.setShareBtnVisibility(View.VISIBLE);
            // The no-share mode always locks. A connected share channel syncs the button state.
            // Any other connect status leaves the button as it is.
            if (NativeSDK.getConfStateApi().getSelfShareMode() == ConfShareMode.MODE_NOT_SUPPORT_SHARE) {
                HCLog.i(TAG, "initShareBtn set share menu locked");
                mInMeetingView.setShareLockStatus(true);
            } else if (ShareConnectStatus.SHARE_CONNECTED_SUCCESS == NativeSDK.getConfShareApi().getShareConnectStatus()) {
                if (NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
                    mInMeetingView.updateShareBtn(true);
                } else {
                    mInMeetingView.updateShareBtn(false);
                    // The conference share lock is applied only when not sharing, matching the
                    // rule in handleShareLockStateChanged.
                    mInMeetingView.setShareLockStatus(NativeSDK.getConfStateApi().getConfIsShareLocked());
                }
                mInMeetingView.setShareBtnEnable(true);
            } else {
                HCLog.i(TAG, " initShareBtn run else");
            }
        }
    }

    public void initAudienceJoinBtn() {
        HCLog.i(TAG, " initAudienceJoinBtn ");
        if (null != mInMeetingView) {
            boolean isAllowJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
            boolean isCurrentPause = NativeSDK.getConfStateApi().getConfIsPaused();
            // The join button is on only when audience joining is allowed and the webinar is not
            // paused.
            mInMeetingView.updateAudienceJoinBtn(isAllowJoin && !isCurrentPause);
        }
    }

    public void initChatBtn() {
        HCLog.i(TAG, " initChatBtn ");
        if (null != mInMeetingView) {
            MeetingInfo info = NativeSDK.getConfStateApi().getMeetingInfo();
            // A missing info or an unparsable id becomes 0, which disables chat. Only a positive
            // group id enables it.
            long groupId = info != null ? StringUtil.string2Long(info.getImGroupId(), 0L) : 0L;
            mInMeetingView.setChatBtnEnable(groupId > 0);
            // 刷新聊天菜单是否已禁言
            mInMeetingView.updateChatMenuStatus(PrivateChatManager.isSelfInMute());
        }
    }

    public void initCameraBtn() {
        HCLog.i(TAG, " initCameraBtn ");
        if (null != mInMeetingView) {
            MeetingInfo info = NativeSDK.getConfStateApi().getMeetingInfo();
            // A null info counts as a video conference, so the camera button stays visible.
            boolean isVideoMedia = info == null || info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            if (isVideoMedia) {
                mInMeetingView.setCameraBtnVisibility(View.VISIBLE);
                mInMeetingView.updateCameraBtn(
                    NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);
                // 视频带宽过低时禁用摄像头按钮
                mInMeetingView.setCameraBtnEnable(!ConfUIConfig.getInstance().isLowVideoBw());
            } else {
                mInMeetingView.setCameraBtnVisibility(View.GONE);
            }
        }
    }

    public void initChatMessageLayout() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " mInMeetingView is null ");
            return;
        }

        MeetingInfo info = NativeSDK.getConfStateApi().getMeetingInfo();
        long groupId = info != null ? StringUtil.string2Long(info.getImGroupId(), 0L) : 0L;

        JoinStatusType joinStatusType = NativeSDK.getConfStateApi().getJoinStatus();
        HCLog.i(TAG, "isInWaitingRoom joinStatusType : " + joinStatusType);
        boolean isInWaitingRoom = joinStatusType == JoinStatusType.JOIN_STATUS_WAITINGROOM;
        HCLog.i(TAG, " imGroupId: " + groupId);
        // Chat display is off in the waiting room, when chat is disabled by TupConfig, or when
        // there is no group id.
        if (isInWaitingRoom || !TupConfig.isNeedConfChat() || groupId == 0) {
            mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            mInMeetingView.setBottomChatShow(false);
        } else {
            // The stored remind type defaults to bullet screen when no preference has been saved.
            int chatMessageRemindId = PreferenceUtils.read("mjet_preferences",
                    "chat_message_remind", ChatMessageRemindType.BULLET_SCREEN.getId(), mInMeetingView.getActivity());
            HCLog.i(TAG, "chatMessageRemindId: " + chatMessageRemindId);
            setChatRemindMethod(chatMessageRemindId);
        }
    }

    @Override
    public void onConfCloudLiveChanged(CloudLiveStatus cloudLiveStatus) {
        // The base class handler still runs before the null-view check, so it is not skipped when
        // the view is missing.
        super.onConfCloudLiveChanged(cloudLiveStatus);
        HCLog.i(TAG, "onConfCloudLiveChanged:" + cloudLiveStatus);
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onConfCloudLiveChanged mInMeetingView is null, return! ");
            return;
        }

        // Only CLOUD_LIVE_RUNNING shows the live indicator; every other status, including null,
        // hides it.
        int visibility = cloudLiveStatus == CloudLiveStatus.CLOUD_LIVE_RUNNING
                ? View.VISIBLE : View.GONE;
        mInMeetingView.setCloudLiveVisibility(visibility);
    }

}
