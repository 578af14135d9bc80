/*
 * Static helpers drive the breakout-room flow of a conference. They build confirmation dialogs,
 * send ask-help, answer-help and stop requests to the native SDK, and move the UI between the main
 * conference and breakout rooms through ConfTransitionActivity, passing a Bundle keyed by the EX_
 * constants. State is read from NativeSDK's conference state API and cached in the ConfUIState
 * singleton: the attendee map, the help-request map, the ask-help state and the tip modes. Results
 * of the asynchronous SDK calls reach views as EventBus events, and each failed call shows a short
 * centered toast. The end-of-breakout confirm dialog is held in one static field under a lock, so
 * only one is tracked at a time.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder.DialogAction;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfShowListEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutMainConfTipEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutRoomFinishedMsgEvent;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutSubConfTipEvent;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.view.activity.ConfTransitionActivity;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AnswerHelpType;
import com.huawei.hwmsdk.enums.AskHelpStateType;
import com.huawei.hwmsdk.enums.AskHelpType;
import com.huawei.hwmsdk.enums.AutoStopType;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ControlBreakoutType;
import com.huawei.hwmsdk.enums.FreeAccessType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.StopCountdownType;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.result.AnswerHelpResult;
import com.huawei.hwmsdk.model.result.AskHelpResult;
import com.huawei.hwmsdk.model.result.BasicConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.BreakoutConfBasicSetting;
import com.huawei.hwmsdk.model.result.BreakoutMainConfInfo;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class BreakOutConfHelper {
    /**
     * Log tag, also used by the two dialog click listeners in this package.
     */
    static final String TAG = BreakOutConfHelper.class.getSimpleName();

    /**
     * The end-of-breakout confirmation dialog currently tracked, or null. It is read and written
     * only while holding confirmFinishBreakoutDialogLock, because both
     * clearConfirmFinishBreakoutDialog and the dialog's own dismiss callback clear it.
     */
    private static Dialog confirmFinishBreakoutDialog;

    /**
     * Private monitor guarding confirmFinishBreakoutDialog.
     */
    private static Object confirmFinishBreakoutDialogLock = new Object();

    /**
     * Bundle key for a boolean that only forceMove sets to true.
     */
    public static final String EX_BREAKOUT_BY_FORCE_MOVE = "ex_breakout_by_force_move";

    /**
     * Bundle key for a boolean set to true only when the host joins a room after accepting a help
     * request, through joinSubConf with autoStart.
     */
    public static final String EX_BREAKOUT_BY_ANSWER_HELP = "ex_breakout_by_answer_help";

    /**
     * Bundle key for the target breakout room ID; it is left out when a forced move goes to the
     * main conference.
     */
    public static final String EX_BREAKOUT_ID = "ex_breakout_id";

    /**
     * Bundle key for the display name of the target room.
     */
    public static final String EX_BREAKOUT_TARGET_NAME = "ex_breakout_target_name";

    /**
     * 创建基础弹框
     *
     * @param context    context
     * @param message    message
     * @param cancelAction cancelAction
     * @return BaseDialogBuilder
     */
    static BaseDialogBuilder buildDialogBuilder(Context context,
                                                       String message,
                                                       DialogAction cancelAction,
                                                       DialogAction confirmAction) {

        // The dialog can't be closed by back or by an outside touch, so it closes only through one
        // of its two actions; the cancel action is added before confirm.
        return new BaseDialogBuilder(context)
            .setMessage(message)
            .setMessageSize(16)
            .setMessagePosition(Gravity.CENTER)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addAction(cancelAction)
            .addAction(confirmAction);
    }

    /**
     * 创建带标题的基础弹框
     *
     * @param context    context
     * @param message    message
     * @param cancelAction cancelAction
     * @return BaseDialogBuilder
     */
    private static BaseDialogBuilder buildDialogBuilder(Context context,
                                                        String title,
                                                        String message,
                                                        DialogAction cancelAction,
                                                        DialogAction confirmAction) {

        // Same non-cancelable setup as the untitled variant, with title text size 20 and message
        // size 14 instead of the untitled message size 16.
        return new BaseDialogBuilder(context)
                .setMessage(message)
                .setTitle(title)
                .setTitleTextSize(20)
                .setMessageSize(14)
                .setMessagePosition(Gravity.CENTER)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction(cancelAction)
                .addAction(confirmAction);
    }

    /**
     * Builds the ask-host-to-join dialog for an attendee in a room. The title string is passed as
     * the message of the untitled builder, so no separate title row is shown. The caller's
     * callbacks go to the gray cancel button and the blue invite-host button.
     */
    static BaseDialogBuilder buildAskHelpBaseDialogBuilder(Context context,
                                                                  ButtonParams.OnDialogButtonClick cancel,
                                                                  ButtonParams.OnDialogButtonClick confirm) {
        String title = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_ask_host_to_join);

        BaseDialogBuilder.DialogAction cancelAction = new BaseDialogBuilder.DialogAction();
        cancelAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_breakout_confirm_dialog_attendee_invite_cancel_btn;
        cancelAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnGrayNoBg;
        cancelAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_cancel_text);
        cancelAction.listener = cancel;

        BaseDialogBuilder.DialogAction confirmAction = new BaseDialogBuilder.DialogAction();
        confirmAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_breakout_confirm_dialog_attendee_invite_host_btn;
        confirmAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg;
        confirmAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_invite_host);
        confirmAction.listener = confirm;

        return buildDialogBuilder(context, title, cancelAction, confirmAction);
    }

    /**
     * Builds the titled dialog the host sees before ending the rooms; the message text depends on
     * whether a stop countdown is configured.
     */
    static BaseDialogBuilder buildEndBreakoutBaseDialogBuilder(Context context,
                                                                      ButtonParams.OnDialogButtonClick cancel,
                                                                      ButtonParams.OnDialogButtonClick confirm) {
        String title = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_confirm_end);
        String message = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_confirm_end_1);

        // Example: a countdown of 60 fills 60 into the _2 text, while 0 (no countdown or no
        // setting) keeps the plain _1 message.
        int secondsToBreakoutEnd = getCountdownSecondsOfBreakoutEnd();
        if (secondsToBreakoutEnd > 0) {
            message = String.format(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_confirm_end_2), secondsToBreakoutEnd);
        }

        BaseDialogBuilder.DialogAction cancelAction = new BaseDialogBuilder.DialogAction();
        cancelAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_end_breakout_confirm_dialog_cancel_btn;
        cancelAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnGrayNoBg;
        cancelAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_cancel_text);
        cancelAction.listener = cancel;

        BaseDialogBuilder.DialogAction confirmAction = new BaseDialogBuilder.DialogAction();
        confirmAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_end_breakout_confirm_dialog_ok_btn;
        confirmAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg;
        confirmAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_finish);
        confirmAction.listener = confirm;

        return buildDialogBuilder(context, title, message, cancelAction, confirmAction);
    }

    /**
     * Sends the host's accept or reject of a help request raised from the room in askHelpParam.
     * Only the asker's room ID goes to the SDK; the room name is used after success.
     */
    static void doAnswerHelp(boolean isAccept, AskHelpParam askHelpParam) {
        HCLog.d(TAG, "doAnswerHelp in");
        AnswerHelpParam answerHelpParam = new AnswerHelpParam();
        answerHelpParam.setAskerBreakoutId(askHelpParam.getAskerBreakoutId());
        answerHelpParam.setAnswerHelpType(isAccept ? AnswerHelpType.ANSWER_ACCEPT : AnswerHelpType.ANSWER_REJECT);
        NativeSDK.getConfCtrlApi().answerHelp(answerHelpParam, new SdkCallback<AnswerHelpResult>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "doAnswerHelp failed " + sdkerr);
                // The failure toast names the action taken: reject text by default, replaced by
                // accept text when isAccept is true.
                String failTip = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_reject_request_failed);
                if (isAccept) {
                    failTip = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_accept_request_failed);
                }

                ToastBuilder.showToast(failTip, Toast.LENGTH_SHORT, Gravity.CENTER);
            }

            @Override
            public void onSuccess(AnswerHelpResult answerHelpResult) {
                HCLog.d(TAG, "doAnswerHelp success " + isAccept);
                // After an accepted answer, the host moves from the main conference into the
                // asking room with autoStart true, so the Bundle carries
                // EX_BREAKOUT_BY_ANSWER_HELP. A rejection changes no UI.
                if (isAccept) {
                    joinSubConf(askHelpParam.getAskerBreakoutId(), askHelpParam.getAskFromBreakoutName(), true);
                }
            }
        });
    }

    /**
     * Asks the host for help on behalf of the room ID held in ConfUIState. allowChoose selects
     * which tip the sub-conference view switches to after success.
     */
    static void doAskHelp(boolean allowChoose) {
        HCLog.d(TAG, "doAskHelp in " + allowChoose);
        AskHelpParam askHelpParam = new AskHelpParam();
        askHelpParam.setAskerBreakoutId(ConfUIState.getInstance().getBreakoutId());
        askHelpParam.setAskHelpType(AskHelpType.ASK_TYPE_HELP);
        NativeSDK.getConfCtrlApi().askHelp(askHelpParam, new SdkCallback<AskHelpResult>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "askHelp failed " + sdkerr);
                ToastBuilder.showToast(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_request_failed), Toast.LENGTH_SHORT, Gravity.CENTER);
            }

            @Override
            public void onSuccess(AskHelpResult askHelpResult) {
                HCLog.d(TAG, "askHelp success");
                // The ask-help state changes only after the SDK confirms, so a failed request
                // leaves the earlier state and just shows a toast.
                ConfUIState.getInstance().setAskHelpState(AskHelpStateType.ASK_STATE_HELP);
                ToastBuilder.showToast(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_send_invitation_successfully), Toast.LENGTH_SHORT, Gravity.CENTER);
                // With allowChoose, the common tip is shown and the room list is hidden; otherwise
                // the tip switches to the cancel-request form. These events are posted directly,
                // so unlike switchSubConfTipMode, the mode is not stored in ConfUIState.
                if (allowChoose) {
                    EventBus.getDefault().post(new BreakoutSubConfTipEvent(BreakoutSubConfTipMode.MODE_SUB_CONF_COMMON_TIP));
                    EventBus.getDefault().post(new BreakoutConfShowListEvent(false));
                } else {
                    EventBus.getDefault().post(new BreakoutSubConfTipEvent(BreakoutSubConfTipMode.MODE_ATTENDEE_CANCEL_REQ_HELP_TIP));
                }
            }
        });
    }

    /**
     * Withdraws a pending help request, mirroring doAskHelp with ASK_TYPE_CANCEL; on success the
     * state returns to ASK_STATE_NO_HELP.
     */
    static void doCancelAskHelp(boolean allowChoose) {
        HCLog.d(TAG, "doCancelAskHelp in " + allowChoose);
        AskHelpParam askHelpParam = new AskHelpParam();
        askHelpParam.setAskerBreakoutId(ConfUIState.getInstance().getBreakoutId());
        askHelpParam.setAskHelpType(AskHelpType.ASK_TYPE_CANCEL);
        NativeSDK.getConfCtrlApi().askHelp(askHelpParam, new SdkCallback<AskHelpResult>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "doCancelAskHelp failed " + sdkerr);
                ToastBuilder.showToast(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_cancel_request_failed), Toast.LENGTH_SHORT, Gravity.CENTER);
            }

            @Override
            public void onSuccess(AskHelpResult askHelpResult) {
                HCLog.d(TAG, "doCancelAskHelp success");
                ConfUIState.getInstance().setAskHelpState(AskHelpStateType.ASK_STATE_NO_HELP);
                ToastBuilder.showToast(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_invitation_cancelled_successfully), Toast.LENGTH_SHORT, Gravity.CENTER);
                // Without allowChoose, the tip returns to the request-help form, the counterpart
                // of the cancel tip that doAskHelp sets.
                if (allowChoose) {
                    EventBus.getDefault().post(new BreakoutSubConfTipEvent(BreakoutSubConfTipMode.MODE_SUB_CONF_COMMON_TIP));
                } else {
                    EventBus.getDefault().post(new BreakoutSubConfTipEvent(BreakoutSubConfTipMode.MODE_ATTENDEE_REQ_HELP_TIP));
                }
            }
        });
    }

    /**
     * Returns the caller's own breakout info from the SDK, or null when there is none or its
     * breakout ID is empty. An empty room name is only logged, and the info is still returned.
     */
    public static BreakoutConfAttendeeInfo getMyAssignedBreakoutConfAttendeeInfo() {
        BreakoutConfAttendeeInfo info = NativeSDK.getConfStateApi().getSelfBreakoutConfInfo();
        if (!isValidBreakoutConfAttendeeInfo(info)) {
            HCLog.i(TAG, "no valid BreakoutConfAttendeeInfo");
            return null;
        }

        if (TextUtils.isEmpty(info.getBreakoutName())) {
            HCLog.e(TAG, "getSelfBreakoutConfInfo BreakoutName null");
        }

        return info;
    }

    /**
     * Relies on getMyAssignedBreakoutId returning an empty string when no room is assigned.
     */
    public static boolean hasAssignedBreakoutConf() {
        return !TextUtils.isEmpty(getMyAssignedBreakoutId());
    }

    private static boolean isValidBreakoutConfAttendeeInfo(BreakoutConfAttendeeInfo info) {
        return info != null && (!TextUtils.isEmpty(info.getBreakoutID()));
    }

    /**
     * Seconds of warning configured before the rooms stop, or 0 when there is no setting or the
     * setting needs no countdown.
     */
    static int getCountdownSecondsOfBreakoutEnd() {
        BreakoutConfBasicSetting setting = NativeSDK.getConfStateApi().getBreakoutConfSetting();
        if (setting == null) {
            return 0;
        }

        if (setting.getStopCountdown() == StopCountdownType.STOP_NEED_COUNTDOWN) {
            return setting.getCountdownSeconds();
        }

        return 0;
    }

    /**
     * Main-conference part of the SDK's breakout info, or null when the SDK has no breakout info.
     */
    public static BreakoutMainConfInfo getBreakoutMainConfInfo() {
        BasicConfInfoInBreakoutConf breakoutConfInfo = NativeSDK.getConfStateApi().getBreakoutConfInfo();
        if (breakoutConfInfo == null) {
            HCLog.e(TAG, "getDynamicPureBreakoutConfInfo null");
            return null;
        }

        return breakoutConfInfo.getMainConfInfo();
    }

    /**
     * Never returns null; an empty string stands for no assigned room.
     */
    static String getMyAssignedBreakoutId() {
        BreakoutConfAttendeeInfo info = getMyAssignedBreakoutConfAttendeeInfo();
        if (info != null) {
            return info.getBreakoutID();
        } else {
            HCLog.e(TAG, "no breakout id found");
            return "";
        }
    }

    /**
     * Records the mode in ConfUIState and then posts it on the EventBus, so the stored mode and
     * the announced one stay the same.
     */
    public static void switchMainConfTipMode(BreakoutMainConfTipMode mode) {
        ConfUIState.getInstance().setBreakoutMainConfTipMode(mode);
        EventBus.getDefault().post(new BreakoutMainConfTipEvent(mode));
    }

    /**
     * Sub-conference counterpart of switchMainConfTipMode, with the same store-then-post order.
     */
    public static void switchSubConfTipMode(BreakoutSubConfTipMode mode) {
        ConfUIState.getInstance().setBreakoutSubConfTipMode(mode);
        EventBus.getDefault().post(new BreakoutSubConfTipEvent(mode));
    }

    /**
     * Joins a room from the main conference without the answer-help flag.
     */
    static void joinSubConf(String breakoutId, String breakoutName) {
        joinSubConf(breakoutId, breakoutName, false);
    }

    /**
     * Moves this client to the room given in moveBreakoutConfAttendeeInfo; null input is ignored
     * after logging.
     */
    public static void forceMove(MoveBreakoutConfAttendeeInfo moveBreakoutConfAttendeeInfo) {
        if (moveBreakoutConfAttendeeInfo == null) {
            HCLog.e(TAG, "moveBreakoutConfAttendeeInfo null");
            return;
        }

        // Target ID "0" is treated as the main conference, so a move to "0" while the UI is
        // already in main mode is dropped.
        if (ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_MAIN_CONF && "0".equals(moveBreakoutConfAttendeeInfo.getTargetBreakoutId())) {
            HCLog.e(TAG, "has in main conf");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(EX_BREAKOUT_BY_FORCE_MOVE, true);
        bundle.putString(EX_BREAKOUT_TARGET_NAME, moveBreakoutConfAttendeeInfo.getTargetBreakoutName());

        // An empty target ID is logged and dropped without any transition.
        if (TextUtils.isEmpty(moveBreakoutConfAttendeeInfo.getTargetBreakoutId())) {
            HCLog.e(TAG, "blank move to");
            return;
        }

        ConfUiMode targetConfUIMode;
        // Example: target "0" gives MODE_MAIN_CONF with no EX_BREAKOUT_ID, while target "3" gives
        // MODE_BREAK_OUT_CONF with EX_BREAKOUT_ID "3".
        if ("0".equals(moveBreakoutConfAttendeeInfo.getTargetBreakoutId())) {
            targetConfUIMode = ConfUiMode.MODE_MAIN_CONF;
        } else {
            targetConfUIMode = ConfUiMode.MODE_BREAK_OUT_CONF;
            bundle.putString(EX_BREAKOUT_ID, moveBreakoutConfAttendeeInfo.getTargetBreakoutId());
        }

        // The source mode passed is always MODE_BREAK_OUT_CONF, whatever the current UI mode.
        ConfTransitionActivity.transitionConfUiMode(ConfUiMode.MODE_BREAK_OUT_CONF, targetConfUIMode, bundle);
    }

    /**
     * Builds the Bundle for the main-to-room transition. autoStart only adds the answer-help flag
     * and does not change the modes.
     */
    private static void joinSubConf(String breakoutId, String breakoutName, boolean autoStart) {
        Bundle bundle = new Bundle();
        bundle.putString(EX_BREAKOUT_ID, breakoutId);
        bundle.putString(EX_BREAKOUT_TARGET_NAME, breakoutName);
        if (autoStart) {
            bundle.putBoolean(EX_BREAKOUT_BY_ANSWER_HELP, true);
        }

        ConfTransitionActivity.transitionConfUiMode(ConfUiMode.MODE_MAIN_CONF, ConfUiMode.MODE_BREAK_OUT_CONF, bundle);
    }

    /**
     * Room-to-room move: both modes are MODE_BREAK_OUT_CONF, and the Bundle names the new room.
     */
    static void switchSubConf(String breakoutId, String breakoutName) {
        Bundle bundle = new Bundle();
        bundle.putString(EX_BREAKOUT_ID, breakoutId);
        bundle.putString(EX_BREAKOUT_TARGET_NAME, breakoutName);

        ConfTransitionActivity.transitionConfUiMode(ConfUiMode.MODE_BREAK_OUT_CONF, ConfUiMode.MODE_BREAK_OUT_CONF, bundle);
    }

    /**
     * Returns from a room to the main conference with an empty Bundle.
     */
    public static void backToMainConf() {
        ConfTransitionActivity.transitionConfUiMode(ConfUiMode.MODE_BREAK_OUT_CONF, ConfUiMode.MODE_MAIN_CONF, new Bundle());
    }

    /**
     * Milliseconds left before the rooms reach their configured duration, measured in server time
     * (local clock plus ConfUIState's time difference). Returns 0 if the info or setting is
     * missing, and goes negative once the duration has passed.
     */
    static long getBreakoutLeftTime() {
        long serverTime = System.currentTimeMillis() + ConfUIState.getInstance().getDiffTime();

        BasicConfInfoInBreakoutConf breakoutConfInfo = NativeSDK.getConfStateApi().getBreakoutConfInfo();
        if (breakoutConfInfo == null) {
            HCLog.e(TAG, "get DynamicPureBreakoutConfInfo null");
            return 0;
        }

        BreakoutConfBasicSetting setting = NativeSDK.getConfStateApi().getBreakoutConfSetting();
        if (setting == null) {
            HCLog.e(TAG, "get BreakoutPureSettingInfo null");
            return 0;
        }

        long start = breakoutConfInfo.getStartBCTime();
        long spentTime = serverTime - start;
        // A start time later than the computed server time counts as nothing spent, so the result
        // never exceeds the full duration.
        if (spentTime < 0) {
            spentTime = 0;
        }

        // Duration is configured in minutes: 30 gives 30*60*1000 = 1,800,000 ms, and with 600,000
        // ms spent the method returns 1,200,000.
        long duration = setting.getDuration() * 60L * 1000L;

        HCLog.d(TAG, "serverTime " + serverTime + " startTime " + start + " spentTime " + spentTime + " duration " + duration);

        return duration - spentTime;
    }

    /**
     * Asks the SDK to stop the breakout rooms. isAutoStop only decides whether a finished-message
     * event is posted on success.
     */
    static void finishRooms(boolean isAutoStop) {
        // The countdown is read before the request, so the posted event carries the value
        // configured when the call was made.
        int countDownSeconds = getCountdownSecondsOfBreakoutEnd();
        HCLog.i(TAG, "enter finishRooms " + countDownSeconds);
        NativeSDK.getConfCtrlApi().controlBreakoutConf(ControlBreakoutType.BREAKOUT_CONF_STOP, new SdkCallback<ControlBreakoutType>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "finishRooms failed " + sdkerr);
                ToastBuilder.showToast(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_end_failed), Toast.LENGTH_SHORT, Gravity.CENTER);

                // The room list is hidden on failure as well as on success.
                EventBus.getDefault().post(new BreakoutConfShowListEvent(false));
            }

            @Override
            public void onSuccess(ControlBreakoutType controlBreakoutType) {
                EventBus.getDefault().post(new BreakoutConfShowListEvent(false));

                HCLog.i(TAG, "finishRooms success");
                if (isAutoStop) {
                    EventBus.getDefault().post(new BreakoutRoomFinishedMsgEvent(countDownSeconds));
                }
            }
        });
    }

    /**
     * Shows the host a dialog offering to keep the rooms open or close them now. Any earlier
     * tracked dialog that is still showing is dismissed first.
     */
    public static void confirmToFinishBreakoutConf() {
        clearConfirmFinishBreakoutDialog();

        // Default of 30 used in the message when the SDK has no setting; otherwise the configured
        // duration in minutes.
        int duration = 30;
        BreakoutConfBasicSetting setting = NativeSDK.getConfStateApi().getBreakoutConfSetting();
        if (setting != null) {
            duration = setting.getDuration();
        } else {
            HCLog.e(TAG, "get BreakoutPureSettingInfo null");
        }

        // Keep only dismisses the dialog, while close calls finishRooms(false) and then dismisses.
        ButtonParams.OnDialogButtonClick keep = new KeepOnClickListener();
        ButtonParams.OnDialogButtonClick close = new CloseBreakoutClickListener();

        BaseDialogBuilder.DialogAction cancelAction = new BaseDialogBuilder.DialogAction();
        cancelAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_finish_breakout_confirm_dialog_keep_btn;
        cancelAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnGrayNoBg;
        cancelAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_open);
        cancelAction.listener = keep;

        BaseDialogBuilder.DialogAction confirmAction = new BaseDialogBuilder.DialogAction();
        confirmAction.buttonId = com.huawei.hwmmobileconfui.R.id.hwmconf_finish_breakout_confirm_dialog_close_btn;
        confirmAction.buttonStyle = com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg;
        confirmAction.buttonText = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_close_now);
        confirmAction.listener = close;

        String msg = String.format(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_time_to_close), duration);

        // The resource context from Utils is used as the dialog's context.
        BaseDialogBuilder builder = buildDialogBuilder(Utils.getResContext(), msg, cancelAction, confirmAction);
        // Showing and storing happen under the lock, so clearConfirmFinishBreakoutDialog cannot
        // run between them.
        synchronized (confirmFinishBreakoutDialogLock) {
            confirmFinishBreakoutDialog = builder.show();
            confirmFinishBreakoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    synchronized (confirmFinishBreakoutDialogLock) {
                        // Clears the field only if it still points to this dialog, so a late
                        // dismiss of an older dialog cannot drop a newer one.
                        if (confirmFinishBreakoutDialog == dialogInterface) {
                            confirmFinishBreakoutDialog = null;
                        }
                    }
                }
            });
        }
    }

    public static void clearConfirmFinishBreakoutDialog() {
        synchronized (confirmFinishBreakoutDialogLock) {
            // A tracked dialog that is no longer showing stays referenced until its own dismiss
            // callback clears it.
            if (confirmFinishBreakoutDialog != null && confirmFinishBreakoutDialog.isShowing()) {
                confirmFinishBreakoutDialog.dismiss();
                confirmFinishBreakoutDialog = null;
            }
        }
    }

    /**
     * Attendees grouped by breakout room ID. With isCache and a cached map, the SDK is not
     * queried; otherwise the map is rebuilt and replaces the cache.
     */
    public static Map<String, List<BreakoutConfAttendeeInfo>> getBreakoutAttendeesMap(boolean isCache) {
        if (isCache && ConfUIState.getInstance().getBreakoutAttendeesMap() != null) {
            return ConfUIState.getInstance().getBreakoutAttendeesMap();
        }

        List<BreakoutConfAttendeeInfo> list = NativeSDK.getConfStateApi().getAttendeeListInBreakoutConf();
        Map<String, List<BreakoutConfAttendeeInfo>> map = buildBreakoutAttendeesMap(list);

        ConfUIState.getInstance().setBreakoutAttendeesMap(map);
        return map;
    }

    /**
     * Groups in list order, so IDs "1", "2", "1" for a, b, c give {"1": [a, c], "2": [b]}. A null
     * list gives an empty map.
     */
    private static Map<String, List<BreakoutConfAttendeeInfo>> buildBreakoutAttendeesMap(List<BreakoutConfAttendeeInfo> list) {
        if (list == null) {
            return new HashMap<>();
        }

        Map<String, List<BreakoutConfAttendeeInfo>> map = new HashMap<>();
        for (int i = 0; i < list.size(); ++i) {
            if (!map.containsKey(list.get(i).getBreakoutID())) {
                map.put(list.get(i).getBreakoutID(), new ArrayList<BreakoutConfAttendeeInfo>());
            }

            map.get(list.get(i).getBreakoutID()).add(list.get(i));
        }

        return map;
    }

    /**
     * Maps each room ID to the first attendee whose status is ASK_STATE_HELP. isCache returns
     * ConfUIState's map as is; otherwise the map is rebuilt from the cached attendee map when one
     * exists, and stored back.
     */
    public static Map<String, BreakoutConfAttendeeInfo> getHelpRequestMap(boolean isCache) {
        if (isCache) {
            return ConfUIState.getInstance().getRequestHelpMap();
        }

        Map<String, List<BreakoutConfAttendeeInfo>> breakoutAttendeesMap = getBreakoutAttendeesMap(true);
        Map<String, BreakoutConfAttendeeInfo> infoMap = new HashMap<>();
        for (Map.Entry<String, List<BreakoutConfAttendeeInfo>> i : breakoutAttendeesMap.entrySet()) {
            for (int j = 0; j < i.getValue().size(); ++j) {
                if (i.getValue().get(j).getAskHelpStatus() == AskHelpStateType.ASK_STATE_HELP) {
                    infoMap.put(i.getKey(), i.getValue().get(j));
                    // Only one requester per room is kept; later requesters in the same room are
                    // skipped.
                    break;
                }
            }
        }

        ConfUIState.getInstance().setRequestHelpMap(infoMap);
        return infoMap;
    }

    /**
     * True only when the setting says rooms stop on timeout; false when there is no setting.
     */
    public static boolean isBreakoutAutoStop() {
        BreakoutConfBasicSetting setting = NativeSDK.getConfStateApi().getBreakoutConfSetting();
        if (setting != null) {
            return setting.getAutoStop() == AutoStopType.AUTO_STOP_BY_TIMEOUT;
        }

        HCLog.e(TAG, "isBreakoutAutoStop getBreakoutPureSettingInfo null");
        return false;
    }

    /**
     * Counts STOPPING as well as IN as being in breakout.
     */
    public static boolean fakeInBreakoutConfState(BreakoutConfStatus state) {
        return state == BreakoutConfStatus.BC_STATUS_IN || state == BreakoutConfStatus.BC_STATUS_STOPPING;
    }

    /**
     * Hides the entrance only while rooms are stopping, and only for a non-host without free
     * access as isFreeAccess defines it.
     */
    public static boolean shouldHideEntranceInBreakoutConfState(BreakoutConfStatus state) {
        return state == BreakoutConfStatus.BC_STATUS_STOPPING
                && NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_HOST
                && !isFreeAccess();
    }

    /**
     * True when free movement is allowed or the caller is a co-host; with no setting it is false
     * even for a co-host.
     */
    public static boolean isFreeAccess() {
        BreakoutConfBasicSetting setting = NativeSDK.getConfStateApi().getBreakoutConfSetting();
        if (setting != null) {
            return setting.getFreeAccess() == FreeAccessType.FREE_ACCESS_ALLOWED
                    || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        }

        HCLog.e(TAG, "isFreeAccess settingInfo null");
        return false;
    }

    /**
     * Missing capability info counts as supported.
     */
    public static boolean isSupportBreakoutCapability() {
        return ConfUI.getSupportCapability() == null || ConfUI.getSupportCapability().getIsSupportBreakoutConf();
    }

    /**
     * Two requests match when call number, asker room ID and user agent are all equal; null fields
     * equal each other, but both params must be non-null.
     */
    public static boolean isSameAskHelp(AskHelpParam first, AskHelpParam second) {
        return Objects.equals(first.getCallNumber(), second.getCallNumber())
                && Objects.equals(first.getAskerBreakoutId(), second.getAskerBreakoutId())
                && Objects.equals(first.getUserAgent(), second.getUserAgent());
    }
}
