/*
 * Turns conference-control notifications from the native SDK into client-side reactions:
 * role-switch navigation and status flags, breakout-room invites, help requests and tip panels,
 * screen-share invitations and their rejections, and toasts. One lazily created instance registers
 * itself with the conference-control API, so no notifications reach it before the first
 * getInstance() call. Handlers share state through the ConfUIConfig and ConfUIState singletons. A
 * pending breakout invite and a pending help request are kept mutually exclusive, because storing
 * one clears the other. Most handlers branch on the current UI mode and on whether the local user
 * is host.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.CommonUiConfig;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutUpdateAttendeeMapEvent;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakOutConfHelper;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AskHelpStateType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.MoveGroupType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeesList;
import com.huawei.hwmsdk.model.result.BreakoutConfSetting;
import com.huawei.hwmsdk.model.result.ConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.InviteShareResult;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

import org.greenrobot.eventbus.EventBus;

public class ConfCtrlObserver extends ConfCtrlNotifyCallback {
    private static final String TAG = ConfCtrlObserver.class.getSimpleName();

    /**
     * Private so the holder below is the only creator; registering in the constructor ties the SDK
     * subscription to that single instance.
     */
    private ConfCtrlObserver() {
        init();
    }

    public static ConfCtrlObserver getInstance() {
        return ConfCtrlObserverHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises this nested class on first access to INSTANCE, giving
     * lazy, once-only construction without explicit locking.
     */
    private static class ConfCtrlObserverHolder {
        private static final ConfCtrlObserver INSTANCE = new ConfCtrlObserver();
    }

    private void init() {
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(this);
    }

    @Override
    public void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo) {
        if (null == switchRoleInfo) {
            return;
        }
        HCLog.i(TAG, " destRole:" + switchRoleInfo.getDestRole() + ", status:" + switchRoleInfo.getStatus());
        // The call screen is brought back for every non-null role-switch notification, whatever
        // its target role or status. FLAG_ACTIVITY_NEW_TASK is required because the start uses the
        // application context rather than an activity.
        Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        if (!(curActivity instanceof InMeetingActivity)) {
            Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }

        // Each branch writes the received status to its own flag and resets the other flag to
        // SWITCH_ROLE_BUTT, so after a handled notification at most one flag holds a live status.
        // Target roles other than these two leave both flags unchanged.
        if (switchRoleInfo.getDestRole() == ConfRole.ROLE_ATTENDEE) {
            // 与会者
            if (SwitchRoleStatusType.SWITCH_ROLE_END == switchRoleInfo.getStatus()) {
                // 由观众切为与会者，更新本地视频窗口
                RenderManager.getIns().updateVideoWindow(1,
                        RenderManager.getIns().getLocalRenderIndex(),
                        VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP);
            }
            ConfUIConfig.getInstance().setSwitchAttendeeStatus(switchRoleInfo.getStatus());
            ConfUIConfig.getInstance().setSwitchAudienceStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
        } else if (switchRoleInfo.getDestRole() == ConfRole.ROLE_AUDIENCE) {
            // 观众
            if (SwitchRoleStatusType.SWITCH_ROLE_START == switchRoleInfo.getStatus()) {
                // Sharing is stopped as soon as the demotion to audience starts, before the END
                // status arrives.
                if (NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
                    NativeSDK.getConfShareApi().stopShare();
                }
            }
            ConfUIConfig.getInstance().setSwitchAudienceStatus(switchRoleInfo.getStatus());
            ConfUIConfig.getInstance().setSwitchAttendeeStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
        }
    }

    @Override
    public void onMoveAttendeeInBreakoutConfNotify(MoveBreakoutConfAttendeeInfo moveBreakoutConfAttendeeInfo) {
        HCLog.i(TAG, "receive onMoveBreakoutConfAttendeeNotify");
        if (null == moveBreakoutConfAttendeeInfo) {
            HCLog.e(TAG, "moveBreakoutConfAttendeeInfo null");
            return;
        }
        // An empty target id makes the notification a no-op: nothing is stored and no tip is
        // shown.
        if (TextUtils.isEmpty(moveBreakoutConfAttendeeInfo.getTargetBreakoutId())) {
            HCLog.e(TAG, "moveBreakoutConfAttendeeInfo fake move to "
                    + moveBreakoutConfAttendeeInfo.getTargetBreakoutId());
            return;
        }

        // 强制移动时直接加入，不需要弹板
        if (moveBreakoutConfAttendeeInfo.getMoveType() == MoveGroupType.MOVE_BY_FORCE) {
            // The forced path returns early, so it neither sets the float-window marker nor saves
            // the info in ConfUIState.
            BreakOutConfHelper.forceMove(moveBreakoutConfAttendeeInfo);
            return;
        }

        // 收到邀请入会的动作后，悬浮窗要显示小红点
        if (!ConfUIConfig.getInstance().isForegroundHideFloatView() || !DeviceUtil.isAppAlive(Utils.getApp())) {
            if (NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_HOST) {
                ConfUIConfig.getInstance().setReceivedInviteJoinBreakoutConf(moveBreakoutConfAttendeeInfo);
                ConfUIConfig.getInstance().setReceivedHelpRequest(null); // 收到邀请入会时，清除求助请求
                FloatWindowsManager.getInstance().refreshInviteOperateImageVisibility();
            } else {
                HCLog.e(TAG, "host do not process invite move InBreakoutConf");
            }
        }

        // 保存服务器通知的tips信息
        ConfUIState.getInstance().setMoveBreakoutConfAttendeeInfo(moveBreakoutConfAttendeeInfo);
        ConfUiMode curUiMode = ConfUiStrategyFactory.getCurrentConfUiMode();
        // Inside a breakout room the panel offers a move to another room; in any other UI mode it
        // offers to join one. The data is attached before switching so the panel has it when it
        // appears.
        if (curUiMode == ConfUiMode.MODE_BREAK_OUT_CONF) {
            // 切换弹板为MODE_ATTENDEE_SHOW_DIALOG_ON_MOVE_TO_SUB_CONF
            BreakoutSubConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_ON_MOVE_TO_SUB_CONF
                    .setData(moveBreakoutConfAttendeeInfo);
            BreakOutConfHelper.switchSubConfTipMode(
                    BreakoutSubConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_ON_MOVE_TO_SUB_CONF);
        } else {
            // 切换弹板为MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF
            BreakoutMainConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF
                    .setData(moveBreakoutConfAttendeeInfo);
            BreakOutConfHelper.switchMainConfTipMode(
                    BreakoutMainConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_TO_JOIN_SUB_CONF);
        }
    }

    @Override
    public void onOnlineAttendeeListInBreakoutConfNotify(BreakoutConfAttendeesList breakoutConfAttendeesList) {
        // The notification's list argument is not read; both maps are rebuilt through the helper,
        // and the event then tells subscribers to read the refreshed maps.
        BreakOutConfHelper.getBreakoutAttendeesMap(false);
        BreakOutConfHelper.getHelpRequestMap(false);

        EventBus.getDefault().post(new BreakoutUpdateAttendeeMapEvent());
    }

    @Override
    public void onSubConfListInBreakoutConfNotify(ConfInfoInBreakoutConf confInfoInBreakoutConf) {
        // Stores the notified value as is, replacing the previous breakout info.
        ConfUIState.getInstance().setBreakoutConfInfo(confInfoInBreakoutConf);
    }

    @Override
    public void onStopBreakoutConfNotify() {
        HCLog.i(TAG, "onStopBreakoutConfNotify");
        // Only the host gets the confirmation step; other roles ignore this notification here.
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            // 主持人结束分组会议
            BreakOutConfHelper.confirmToFinishBreakoutConf();
        }
    }

    /**
     * Resets the main-conference tip when the local non-host user has lost a valid room
     * assignment. Example: main-conference mode, non-host, a tip mode already set, breakout id "0"
     * and free access enabled gives a target of ALLOW_CHOOSE_JOIN_SUB_CONF. That mode is switched
     * to unless it is already current.
     */
    @Override
    public void onBreakoutConfSettingNotify(BreakoutConfSetting breakoutConfSetting) {
        ConfUiMode curUiMode = ConfUiStrategyFactory.getCurrentConfUiMode();
        if (curUiMode != ConfUiMode.MODE_MAIN_CONF) {
            return;
        }

        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            return;
        }

        // A null tip mode means no panel state exists yet, so nothing is switched.
        BreakoutMainConfTipMode curMode = ConfUIState.getInstance().getBreakoutMainConfTipMode();
        if (null == curMode) {
            return;
        }

        // 只在breakoutID非法时处理
        BreakoutConfAttendeeInfo breakoutConfAttendeeInfo = NativeSDK.getConfStateApi().getSelfBreakoutConfInfo();
        if (null == breakoutConfAttendeeInfo || !isInvalidBreakoutId(breakoutConfAttendeeInfo)) {
            return;
        }
        HCLog.i(TAG, "has canceled BreakoutConf");
        // Without free access the tip falls back to MODE_UNKNOWN.
        BreakoutMainConfTipMode targetMode = BreakoutMainConfTipMode.MODE_UNKNOWN;

        if (BreakOutConfHelper.isFreeAccess()) {
            targetMode = BreakoutMainConfTipMode.MODE_ATTENDEE_ALLOW_CHOOSE_JOIN_SUB_CONF;
        }

        // Skipping an identical mode avoids redrawing the panel on repeated setting notifications.
        if (targetMode == curMode) {
            return;
        }

        BreakOutConfHelper.switchMainConfTipMode(targetMode);
    }

    /**
     * True for "0", "" and null; the null case is caught by TextUtils.isEmpty after
     * "0".equals(null) returns false. An id such as "12" is valid.
     */
    private boolean isInvalidBreakoutId(BreakoutConfAttendeeInfo breakoutConfAttendeeInfo) {
        return "0".equals(breakoutConfAttendeeInfo.getBreakoutID()) ||
                TextUtils.isEmpty(breakoutConfAttendeeInfo.getBreakoutID());
    }

    @Override
    public void onAskHelpNotify(AskHelpParam askHelpParam) {
        // 只有主持人处理求助请求
        HCLog.i(TAG, "onAskHelpNotify");

        // Without breakout capability the request is dropped before any role check.
        if (!BreakOutConfHelper.isSupportBreakoutCapability()) {
            HCLog.e(TAG, "not SupportBreakoutCapability");
            return;
        }

        // Uses the same foreground and alive gate as the invite path. When the gate is closed the
        // request is not stored at all, even for a host.
        if (!ConfUIConfig.getInstance().isForegroundHideFloatView() || !DeviceUtil.isAppAlive(Utils.getApp())) {
            if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
                // 保存收到的求助请求
                ConfUIConfig.getInstance().setReceivedInviteJoinBreakoutConf(null);
                ConfUIConfig.getInstance().setReceivedHelpRequest(askHelpParam);
                FloatWindowsManager.getInstance().refreshInviteOperateImageVisibility();
            } else {
                HCLog.i(TAG, "not host do not process ask help");
            }
        }
    }

    @Override
    public void onAnswerHelpNotify(AnswerHelpParam answerHelpParam) {
        HCLog.i(TAG, "onAnswerHelpNotify");
        ConfUiMode curUiMode = ConfUiStrategyFactory.getCurrentConfUiMode();

        // The sub-conference tip changes only for non-hosts inside a breakout room; the ask-help
        // state is reset to no-help in every case.
        if (curUiMode == ConfUiMode.MODE_BREAK_OUT_CONF) {
            if (NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_HOST) {
                BreakOutConfHelper.switchSubConfTipMode(
                        BreakoutSubConfTipMode.MODE_ATTENDEE_REQ_HELP_TIP);
            }
        }
        ConfUIState.getInstance().setAskHelpState(AskHelpStateType.ASK_STATE_NO_HELP);
    }

    /**
     * True means a new invitation and false means the invitation was withdrawn.
     */
    @Override
    public void onInviteShareNotify(boolean isInviteShare) {
        HCLog.i(TAG, " onInviteShareNotify isInviteShare: " + isInviteShare);
        if (isInviteShare) {
            // When screen sharing is unsupported, the invitation is rejected with
            // APP_CANNOT_ACCEPT_INVITE_SHARE as the status. This happens whatever the foreground
            // state.
            if (!TupConfig.isNeedScreenShare()) { // 不支持屏幕共享时直接拒绝
                HCLog.i(TAG, "not need screen share or is HiCar. isInviteShare: " + isInviteShare);
                doRejectInviteShare(SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE.getValue());
                return;
            }
        }

        Activity currentActivity = HCActivityManager.getInstance().getCurActivity();
        if (isInviteShare) {
            // 悬浮窗显示共享邀请标记
            if (!ConfUIConfig.getInstance().isForegroundHideFloatView() || !DeviceUtil.isAppAlive(Utils.getApp())) {
                // A missing share permission triggers an immediate rejection with status 0, before
                // the invite flag is set.
                if (!CommonUiConfig.getInstance().isHasSharePermission()) {
                    // 没有共享权限，直接拒绝
                    HCLog.i(TAG, "app background recv onInviteShare but haveNoSharePermission, reject.");
                    doRejectInviteShare(0);
                    return;
                }
                ConfUIConfig.getInstance().setInviteShare(true);
                FloatWindowsManager.getInstance().refreshInviteOperateImageVisibility();
            }
        } else {
            // 邀请失效
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_stopped_share_tips))
                    .setmDuration(5000)
                    .showToast();
            // The activity captured above is used only here, to close an invitation dialog that
            // may still be open.
            if (currentActivity instanceof InMeetingBaseActivity) {
                ((InMeetingBaseActivity) currentActivity).hideInviteShareDialog();
            }
            ConfUIConfig.getInstance().setInviteShare(false);
        }
    }

    /**
     * Sends a refusal and reports only failures to the user; success is just logged.
     */
    private void doRejectInviteShare(int preStopSharingStatus) {
        HCLog.i(TAG, "doRejectInviteShare");
        NativeSDK.getConfCtrlApi().answerInviteShare(false, preStopSharingStatus,
                new SdkCallback<InviteShareResult>() {
                    @Override
                    public void onSuccess(InviteShareResult result) {
                        HCLog.i(TAG, "answerInviteShare success isAccept: " + false);
                    }

                    @Override
                    public void onFailed(SDKERR error) {
                        HCLog.i(TAG, "answerInviteShare failed isAccept: " + false);
                        // 失败打印提示
                        String errorMsg = ErrorMessageFactory.create(error);
                        // The factory message is tried first, then the generic failure text if it
                        // is empty. A timeout always replaces either with the timeout text.
                        if (StringUtil.isEmpty(errorMsg)) {
                            errorMsg = Utils.getResContext().getString(R.string.hwmconf_reject_invited_share_fail_tips);
                        }

                        if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            errorMsg = Utils.getResContext().getString(R.string.hwmconf_reject_invited_share_timeout_tips);
                        }

                        ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                                .setmText(errorMsg)
                                .setmDuration(5000)
                                .showToast();
                    }
                });
    }

    /**
     * 参会者回复共享邀请的通知，失败时提示主持人。
     *
     * @param resultCode 回复者的用户ID
     * @param errCode 回复结果
     */
    @Override
    public void onAnswerShareNotify(int resultCode, SDKERR errCode) {
        HCLog.i(TAG, " onAnswerShareNotify result: " + errCode);

        // The attendee is looked up before the result is checked. If the lookup returns null, the
        // toast uses the generic remote-participant label instead of a name.
        AttendeeInfo attendeeInfo =
                NativeSDK.getConfStateApi().getAttendeeByUserId(resultCode);
        String errMsg;
        // A successful answer shows nothing.
        if (errCode != SDKERR.SDKERR_SUCCESS) {
            // This code matches the status this class sends from onInviteShareNotify when screen
            // sharing is unsupported. That case uses the factory message instead of the named
            // rejection text.
            if (errCode == SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE) {
                errMsg = ErrorMessageFactory.create(errCode);
            } else {
                errMsg = String.format(Utils.getResContext().getString(R.string.hwmconf_rejected_invition_share),
                        attendeeInfo != null ? attendeeInfo.getName()
                        : Utils.getResContext().getString(R.string.hwmconf_remote_participant));
            }

            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                    .setmText(errMsg)
                    .setmDuration(1)
                    .showToast();
        }

    }

    @Override
    public void onSpecifiedAttendeeLeaveNotify(int userId) {
        HCLog.i(TAG, "Specified Attendee Leave in general ConfCtrlObserver " + userId);
        // The watch-lock user id is reset to 0 on any specified attendee leaving, whatever the
        // userId received.
        ConfUIConfig.getInstance().setWatchLockUserId(0);
    }
}
