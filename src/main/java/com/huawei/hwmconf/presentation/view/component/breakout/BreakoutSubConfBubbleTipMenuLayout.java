/*
 * Drives the breakout sub-conference menu button: its visibility, icon, enabled state and bubble
 * tip follow a cached tip mode, the local role and whether the host is present. The mode comes
 * from ConfUIState at construction, from tip events, or from a role-based default picked after a
 * one-second delay; it then decides what a menu tap does. Host presence events enable or disable
 * the button and hide or re-show the bubble. A STOPPING status either returns the user to the main
 * conference at once or shows a non-cancelable countdown dialog, and onClear drops any pending
 * delayed initialisation.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfShowListEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutSubConfTipEvent;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AnswerHelpType;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.StopCountdownType;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.result.BreakoutConfBasicSetting;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;

import org.greenrobot.eventbus.EventBus;

public class BreakoutSubConfBubbleTipMenuLayout extends BreakoutBubbleTipMenuLayout {
    /**
     * Each constant pairs a tip string resource with a log description; constants without a tip
     * use -1, and MODE_UNKNOWN is the fallback that hides the menu.
     */
    public enum BreakoutSubConfTipMode {
        MODE_SUB_CONF_COMMON_TIP(-1, "子会议中通用状态"),
        // 自己是主持人，且有成员请求帮助，需要处理
        MODE_SUB_HOST_HAS_HELP_REQ_TIP(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_process_request,
                "有请求帮助，请尽快处理"),
        // 自己不是主持人，且当前无请求帮助，可以请求帮助
        MODE_ATTENDEE_REQ_HELP_TIP(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_ask_for_help_to_host,
                "可向主持人请求帮助"),
        // 自己请求了帮助，可以取消掉
        MODE_ATTENDEE_CANCEL_REQ_HELP_TIP(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_can_cancel_request,
                "可取消请求"),
        // 自己被邀请到一个新组，弹出对话框
        MODE_ATTENDEE_SHOW_DIALOG_ON_MOVE_TO_SUB_CONF(-1, "被移动到新讨论组"),

        MODE_UNKNOWN(9999999, "default");

        private int textResId;
        private String description;
        /**
         * Enum constants are singletons, so data set here is seen by every holder of the constant;
         * the move-to-sub-conf mode carries its MoveBreakoutConfAttendeeInfo this way.
         */
        private Object data;

        BreakoutSubConfTipMode(int resId, String desc) {
            textResId = resId;
            description = desc;
        }

        /**
         * Linear search in declaration order, so a shared id resolves to the first match:
         * enumOf(-1) returns MODE_SUB_CONF_COMMON_TIP, never
         * MODE_ATTENDEE_SHOW_DIALOG_ON_MOVE_TO_SUB_CONF. Ids that match nothing give MODE_UNKNOWN.
         */
        public static BreakoutSubConfTipMode enumOf(int resId) {
            for (BreakoutSubConfTipMode breakoutTipMenuMode : values()) {
                if (breakoutTipMenuMode.textResId == resId) {
                    return breakoutTipMenuMode;
                }
            }
            return MODE_UNKNOWN;
        }

        public String getDescription() {
            return description;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    static final String TAG = BreakoutSubConfBubbleTipMenuLayout.class.getSimpleName();
    // 记录当前状态展示的tip
    private BreakoutSubConfTipMode mode;
    /**
     * Set once the in-meeting view finishes; from then on host-entry changes update the UI without
     * a toast.
     */
    private boolean isFinished;
    // 子会议结束提示标志
    private boolean hasShowFinishedDialog;
    /**
     * Bound to the main looper so the delayed mode initialisation runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable initModeTask = this::doInitTipMode;
    private BreakoutConfBasicSetting settingInfo;
    /**
     * Runs when the end-of-breakout countdown expires without a button press: it returns to the
     * main conference and closes the dialog, just as the return button does.
     */
    private BaseDialog.ICountDownListener countDownListener = new BaseDialog.ICountDownListener() {
        @Override
        public void onFinish() {
            HCLog.i(TAG, "showOnEndBreakoutDialog finish count down");
            // 直接回主会
            BreakOutConfHelper.backToMainConf();
            // 关闭弹框
            disMissDialog();
        }

        @Override
        public void onCancel() {
            HCLog.i(TAG, "showOnEndBreakoutDialog count down cancel");
        }
    };

    /**
     * Order matters: initTipMode fills mode before setMenuImg, initInviteState and
     * updateEnableByHostState read it. If no mode is cached yet, mode stays null here, so the icon
     * takes the non-cancel branch and no invite dialog appears.
     */
    public BreakoutSubConfBubbleTipMenuLayout(Context context) {
        super(context);
        setVisibility(View.GONE);

        showTips(false);
        initTipMode();
        setMenuImg();
        initInviteState();
        updateEnableByHostState(NativeSDK.getConfStateApi().getConfHasHost());
    }

    @Override
    protected void clearTipEvent() {
        HCLog.d(TAG, "clearTipEvent ");
        mode = null;
    }

    @Override
    protected void syncTipEvent() {
        if (mode != null) {
            return;
        }

        if (ConfUIState.getInstance().getBreakoutSubConfTipMode() != null) {
            onTipMode(ConfUIState.getInstance().getBreakoutSubConfTipMode());
            HCLog.d(TAG, "set Mode from syncTipEvent");
        }
    }

    /**
     * Hosts always get the breakout icon. Attendees get the cancel-hand-up icon while a help
     * request is pending; otherwise free access gives the breakout icon and restricted access
     * gives the hand-up icon.
     */
    private void setMenuImg() {
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            setMenuBtnRes(R.drawable.hwmconf_breakout_conf_icon_img);
            return;
        }

        if (mode == BreakoutSubConfTipMode.MODE_ATTENDEE_CANCEL_REQ_HELP_TIP) {
            setMenuBtnRes(R.drawable.hwmconf_has_bg_cancel_handup_img_res);
        } else {
            setMenuBtnRes(freeAccess() ? R.drawable.hwmconf_breakout_conf_icon_img : R.drawable.hwmconf_has_bg_handup_img_res);
        }
    }

    /**
     * With a valid cached mode the view becomes visible with its tip text. MODE_UNKNOWN leaves it
     * GONE, as set in the constructor. A null mode schedules doInitTipMode one second later.
     */
    private void initTipMode() {
        mode = ConfUIState.getInstance().getBreakoutSubConfTipMode();
        if (mode == null) {
            HCLog.d(TAG, "no tip mode");
            // 模式尚未就绪，延时再初始化
            mainHandler.postDelayed(initModeTask, 1000);
        } else {
            if (mode == BreakoutSubConfTipMode.MODE_UNKNOWN) {
                HCLog.d(TAG, "no tip mode");
                return;
            }
            setVisibility(View.VISIBLE);
            setTipsText(mode.textResId);
        }
    }

    /**
     * Used when the host leaves, to show the bubble again for the current mode; a null or unknown
     * mode shows nothing.
     */
    private void reShowTips() {
        if (mode == null || mode == BreakoutSubConfTipMode.MODE_UNKNOWN) {
            HCLog.d(TAG, "no valid tip mode");
            return;
        }

        doShowTips(mode.description);
    }

    /**
     * Runs from the delayed task. If a mode appeared in the meantime it is only cached here, with
     * no visibility or text change. Otherwise a default is chosen by role and handed to
     * BreakOutConfHelper.switchSubConfTipMode.
     */
    private void doInitTipMode() {
        // 再次读取当前模式
        mode = ConfUIState.getInstance().getBreakoutSubConfTipMode();
        if (mode == null) {
            // 仍无模式时，按角色设置默认模式
            if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
                // 主持人下，默认显示通用状态
                mode = BreakoutSubConfTipMode.MODE_SUB_CONF_COMMON_TIP;
            } else {
                // 参会人下，默认可请求帮助
                mode = BreakoutSubConfTipMode.MODE_ATTENDEE_REQ_HELP_TIP;
            }
            BreakOutConfHelper.switchSubConfTipMode(mode);
        }
    }

    @Override
    protected void onTipEvent(BreakoutSubConfTipEvent event) {
        HCLog.i(TAG, "BreakoutSubConfTipEvent " + event);
        if (event == null) {
            return;
        }

        // Made visible before onTipMode, which hides the view again if the mode is MODE_UNKNOWN.
        setVisibility(View.VISIBLE);
        onTipMode(event.tipMode);
    }

    /**
     * Caches the mode, then refreshes text, icon and bubble. The bubble stays up only for the
     * help-related modes. The move-to-sub-conf mode swaps it for the invite dialog, and the common
     * mode closes it at once.
     */
    private void onTipMode(BreakoutSubConfTipMode tipMode) {
        // 更新缓存记录
        mode = tipMode;
        if (mode == BreakoutSubConfTipMode.MODE_UNKNOWN) {
            setVisibility(View.GONE);
        } else {
            setTipsText(mode.textResId);
            setMenuImg();
            // 更新显示
            doShowTips(mode.description);

            if (mode == BreakoutSubConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_ON_MOVE_TO_SUB_CONF) {
                // 弹窗
                showInviteDialog((MoveBreakoutConfAttendeeInfo) mode.getData());
                // 关闭气泡
                showTips(false);
            } else if (mode == BreakoutSubConfTipMode.MODE_SUB_CONF_COMMON_TIP) {
                // 关闭气泡
                showTips(false);
            }
        }
    }

    @Override
    protected void onHostIsInConfChanged(boolean isHostInConf) {
        processHostEnterOrLeaveBreakout(isHostInConf);
    }

    @Override
    protected void onInMeetingViewFinish() {
        HCLog.d(TAG, "breakout sub conf onInMeetingViewFinish");
        isFinished = true;
    }

    /**
     * The button state is always refreshed; the centred toast is shown only when the host enters
     * and the in-meeting view has not finished.
     */
    private void processHostEnterOrLeaveBreakout(boolean isInConf) {
        updateEnableByHostState(isInConf);

        // 会中界面已结束时，不弹Toast，只更新UI
        if (isInConf && !isFinished) {
            String toastEnterMessage = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_host_entered);
            ToastBuilder.showToast(toastEnterMessage, 0, Gravity.CENTER);
        }
    }

    /**
     * Hosts stay enabled and their bubble is left alone. Attendees without free access are
     * disabled while the host is present; with free access they stay enabled. For attendees, host
     * presence hides the bubble and host absence re-shows it through reShowTips.
     */
    private void updateEnableByHostState(boolean isInConf) {
        HCLog.d(TAG, "updateEnableByHostState " + isInConf);
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            setEnabled(true);
        } else {
            // 分组自由模式，可以邀请，不受主持人影响
            if (!freeAccess()) {
                setEnabled(!isInConf);
            } else {
                // 自由模式的情况下不置灰
                setEnabled(true);
            }
            if (isInConf) {
                // 如果主持人在会中，不显示气泡tip
                showTips(false);
            } else {
                reShowTips();
            }
        }
    }

    /**
     * Covers a move that happened before this view existed: the invite dialog opens from the data
     * held on the enum constant.
     */
    private void initInviteState() {
        if (mode == BreakoutSubConfTipMode.MODE_ATTENDEE_SHOW_DIALOG_ON_MOVE_TO_SUB_CONF) {
            showInviteDialog((MoveBreakoutConfAttendeeInfo) mode.getData());
        }
    }

    @Override
    protected void onBreakoutConfStatus(BreakoutConfStatus status) {
        HCLog.i(TAG, "onBreakoutConfStatus " + status);
        // All other statuses are only logged.
        if (BreakoutConfStatus.BC_STATUS_STOPPING == status) {
            // 确认结束
            showOnEndBreakoutDialog();
        }
    }

    private void showOnEndBreakoutDialog() {
        // Prevents a second dialog. The flag is set only when the countdown dialog is built, so
        // the no-countdown path is not guarded by it.
        if (hasShowFinishedDialog) {
            HCLog.i(TAG, "hasShowFinishedDialog");
            return;
        }

        BreakoutConfBasicSetting setInfo = getBreakoutSetting();
        // Without settings the user is neither returned nor asked.
        if (setInfo == null) {
            HCLog.e(TAG, "BreakoutPureSettingInfo null");
            return;
        }

        // With STOP_WITHOUT_COUNTDOWN the user goes straight back to the main conference and no
        // dialog is shown.
        if (setInfo.getStopCountdown() == StopCountdownType.STOP_WITHOUT_COUNTDOWN) {
            HCLog.i(TAG, "showOnEndBreakoutDialog just back");
            BreakOutConfHelper.backToMainConf();
            return;
        }

        doShowBackMainConfConfirmDialog();
    }

    private void doShowBackMainConfConfirmDialog() {
        // Set before building so a STOPPING status that arrives again is ignored even while the
        // dialog is open.
        hasShowFinishedDialog = true;
        HCLog.d(TAG, "doShowBackMainConfConfirmDialog " + this);
        // 有倒计时，弹窗操作
        ButtonParams.OnDialogButtonClick laterListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                HCLog.i(TAG, "userclick later");
                disMissDialog();
            }
        };
        ButtonParams.OnDialogButtonClick okListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                HCLog.i(TAG, "userclick back to main conf");
                BreakOutConfHelper.backToMainConf();
                disMissDialog();
            }
        };

        String message = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_breakoutroom_end);
        String desc = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_come_to_end);
        BaseDialogBuilder.DialogAction backAction = new BaseDialogBuilder.DialogAction();
        backAction.buttonId = R.id.hwmconf_breakout_confirm_finish_dialog_wait_btn;
        backAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnGrayNoBg;
        backAction.buttonText = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_later);
        backAction.listener = laterListener;

        BaseDialogBuilder.DialogAction notSaveAction = new BaseDialogBuilder.DialogAction();
        notSaveAction.buttonId = R.id.hwmconf_breakout_confirm_finish_dialog_ok_btn;
        notSaveAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg;
        notSaveAction.buttonText = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_return_to_mainroom);
        notSaveAction.listener = okListener;

        // Not cancelable by back or outside touch, so the dialog ends only through the later
        // button, the return button or the countdown. The countdown length comes from
        // BreakOutConfHelper.getCountdownSecondsOfBreakoutEnd.
        BaseDialogBuilder showBuilder = new BaseDialogBuilder(getContext()).setMessage(desc).setMessageSize(14).setMessagePosition(Gravity.CENTER)
                .setTitle(message).setTitleTextSize(20).setCancelable(false).setCanceledOnTouchOutside(false)
                .setCountDownSeconds(BreakOutConfHelper.getCountdownSecondsOfBreakoutEnd(), countDownListener)
                .addAction(backAction).addAction(notSaveAction);
        showConfirmDialog(showBuilder);
    }

    @Override
    protected void onClickMenu() {
        HCLog.i(TAG, "userclick breakout tip menu");
        // The bubble is closed on every tap, even when the mode leads to no action.
        showTips(false);

        // Hosts with pending requests and the remaining valid modes open the breakout list.
        // Attendees with free access also open the list. Restricted attendees ask for help or
        // withdraw the request. A null or unknown mode does nothing.
        if (mode == BreakoutSubConfTipMode.MODE_SUB_HOST_HAS_HELP_REQ_TIP) {
            // 主持人，需要处理所有子会议中的请求帮助
            hostToCheckHelpReq();
        } else if (mode == BreakoutSubConfTipMode.MODE_ATTENDEE_REQ_HELP_TIP) {
            if (freeAccess()) {
                showBreakoutList();
            } else {
                attendeeToAskHelp();
            }
        } else if (mode == BreakoutSubConfTipMode.MODE_ATTENDEE_CANCEL_REQ_HELP_TIP) {
            if (freeAccess()) {
                showBreakoutList();
            } else {
                attendeeToCancelHelp();
            }
        } else if (mode != null && mode != BreakoutSubConfTipMode.MODE_UNKNOWN) {
            hostToShowList();
        }
    }

    private void hostToCheckHelpReq() {
        showBreakoutList();
    }

    private void hostToShowList() {
        showBreakoutList();
    }

    private void attendeeToAskHelp() {
        ButtonParams.OnDialogButtonClick cancelListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                HCLog.i(TAG, "click invite host cancel");
                disMissDialog();
            }
        };

        ButtonParams.OnDialogButtonClick okListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                // 去请求帮助
                HCLog.i(TAG, "click invite host");
                BreakOutConfHelper.doAskHelp(false);
                disMissDialog();
            }
        };

        // The request is sent only from the OK button; cancelling just closes the dialog.
        showConfirmDialog(BreakOutConfHelper.buildAskHelpBaseDialogBuilder(getContext(), cancelListener, okListener));
    }

    private void attendeeToCancelHelp() {
        BreakOutConfHelper.doCancelAskHelp(false);
    }

    private void showBreakoutList() {
        // The list screen is reached only by this EventBus post; the true flag goes into
        // BreakoutConfShowListEvent.
        EventBus.getDefault().post(new BreakoutConfShowListEvent(true));
    }

    @Override
    protected void doOnAnswerHelpNotify(AnswerHelpParam param) {
        HCLog.i(TAG, "doOnAnswerHelpNotify");
        // Only ANSWER_ACCEPT is treated as accepted; every other answer type shows the rejection
        // bubble.
        if (param.getAnswerHelpType() == AnswerHelpType.ANSWER_ACCEPT) {
            HCLog.i(TAG, "receive accept answer");
        } else {
            // 非通过，则气泡提示
            showTipOnReceiveReqRejected(param);
        }
    }

    /**
     * Lazy cache: the first non-null setting is kept for this view's lifetime, while a null result
     * is fetched again on the next call.
     */
    private BreakoutConfBasicSetting getBreakoutSetting() {
        if (settingInfo == null) {
            settingInfo = NativeSDK.getConfStateApi().getBreakoutConfSetting();
        }
        return settingInfo;
    }

    @Override
    protected void onImMsg(String uuid, String content) {
        // Only the message length is logged, not its text.
        HCLog.i(TAG, "receive msg " + content.length());
        showTipOnReceiveAllMsg(uuid, content);
    }

    @Override
    protected void onClear() {
        HCLog.d(TAG, "onClear");
        // Removing every callback also cancels a pending initModeTask, so doInitTipMode cannot run
        // after the view is cleared.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
