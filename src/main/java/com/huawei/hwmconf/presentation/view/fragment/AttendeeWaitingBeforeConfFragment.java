/*
 * Shows the waiting screen for a guest who is in a conference before it can start, and handles the
 * password prompts and join retries from that screen. When the view is created, it reads the
 * guest-waiting info from the conference state API and shows a title, the scheduled start time
 * and, when allowed, the earliest time the guest may start it. While the fragment is attached, a
 * state callback redraws the screen on each info change and opens a numeric password dialog for
 * authentication-failed or password-needed results. Confirming that dialog builds a join-by-id
 * request and calls joinConfById. A failed join either reopens the password dialog or shows an
 * alert, and cancelling or acknowledging any of these dialogs leaves the conference. Only one
 * dialog is kept in the dialog field: each show method dismisses the previous one, and onDetach
 * dismisses whatever is left.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.eventbus.QuickFeedbackState;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.DateUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.JoinFailureReason;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.result.GuestWaitingBeforeConfInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class AttendeeWaitingBeforeConfFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = AttendeeWaitingBeforeConfFragment.class.getSimpleName();

    /**
     * Horizontal biases that initView applies to both time value texts, chosen by the current
     * orientation.
     */
    private static final float TIMETEXT_HORIZONTAL_BIAS_WHEN_PORTRAIT = 0.619f;
    private static final float TIMETEXT_HORIZONTAL_BIAS_WHEN_LANDSCAPE = 0.564f;

    /**
     * Root view, inflated once and reused by later onCreateView calls, so the child view fields
     * below stay bound to the same views.
     */
    private View parent;
    private ImageView backgroundImage;
    private TextView titleStartTime;
    private TextView startTimeText;
    private TextView titleCanJoinTime;
    private TextView canJoinTimeText;
    private TextView waitingBeforeTitle;
    /**
     * The password or alert dialog currently shown, if any; it is replaced by each show method and
     * cleared in onDetach.
     */
    private Dialog dialog;

    public AttendeeWaitingBeforeConfFragment() {
    }

    public static BaseFragment newInstance() {
        return new AttendeeWaitingBeforeConfFragment();
    }

    /**
     * Both outcomes clear the conference UI resources, so the screen is torn down whether or not
     * leaving succeeded.
     */
    private void leaveConf() {
        NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "waitingBeforeConf, leaveConf onFailed ");
                ConfUIConfig.getInstance().clearConfUIResource();
            }
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "waitingBeforeConf, leaveConf onSuccess ");
                ConfUIConfig.getInstance().clearConfUIResource();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view lookup run only on the first call; a recreated view reuses the cached
        // root and children.
        if (parent == null) {
            parent = inflater.inflate(com.huawei.hwmmobileconfui.R.layout.hwmconf_fragment_attendee_waiting_before_conf, container, false);
            // A tap anywhere on the root view is routed to onClick.
            parent.setOnClickListener(this);
            backgroundImage = parent.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_waiting_befor_conf_background);
            titleStartTime = parent.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_start_time_tips);
            startTimeText = parent.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_start_time_text);
            titleCanJoinTime = parent.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_can_join_time_tips);
            canJoinTimeText = parent.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_can_join_time_text);
            waitingBeforeTitle = parent.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_waiting_before_conf_title);
        }
        // Applies the orientation layout first, then fills the screen from the waiting info pulled
        // directly, without waiting for a change notification.
        initView(getContext().getResources().getConfiguration());
        refreshWaitingBeforeConfInfo(NativeSDK.getConfStateApi().getGuestWaitingBeforeConfInfo());
        return parent;
    }

    /**
     * Redraws the title and time rows from the given info; a null info leaves the screen
     * unchanged.
     */
    private void refreshWaitingBeforeConfInfo(GuestWaitingBeforeConfInfo guestWaitingBeforeConfInfo) {
        if (guestWaitingBeforeConfInfo == null) {
            HCLog.e(TAG, "waitingBeforeConf, guestWaitingBeforeConfInfo is null!");
            return;
        }

        // A VMR-conflict failure reason shows the host-in-meeting text; any other reason shows the
        // wait-for-host text.
        if (waitingBeforeTitle != null) {
            waitingBeforeTitle.setText(guestWaitingBeforeConfInfo.getFailureReason() == JoinFailureReason.JOIN_FAILURE_REASON_VMR_CONFLICT ?
                    R.string.hwmconf_joinbeforehost_host_in_the_meeting : R.string.hwmconf_joinbeforehost_wait_host);
        }

        long startTime = guestWaitingBeforeConfInfo.getStartTime();
        HCLog.i(TAG, "guestWaitingBeforeConfInfo, startTime is " + startTime + ", allowGuestStartConf "
            + guestWaitingBeforeConfInfo.getAllowGuestStartConf() + ", allowGuestStartConfTime "
            + guestWaitingBeforeConfInfo.getAllowGuestStartConfTime());
        // A start time of 0 hides both time rows and returns, so the start time is not formatted
        // and the join-time row is not updated.
        if (startTime == 0) {
            setAllTimeLayoutVisibility(View.GONE);
            return;
        }
        // Both rows are made visible before the join-time check, so a join-time row hidden by an
        // earlier refresh comes back when newer info allows early start.
        setAllTimeLayoutVisibility(View.VISIBLE);
        final String timeFormat = "yyyy/MM/dd HH:mm";
        // The start time is treated as seconds, multiplied by 1000 into Date milliseconds and
        // shown in the device's default time zone; the leading space separates it from its label.
        String startTimeStr = DateUtil.convertDateToString(new Date(startTime * 1000), timeFormat, TimeZone.getDefault());
        startTimeText.setText(" " + startTimeStr);
        // 提前入会时间
        if (guestWaitingBeforeConfInfo.getAllowGuestStartConf() && guestWaitingBeforeConfInfo.getAllowGuestStartConfTime() > 0) {
            // The allowed time is taken as minutes before the start: for example, a value of 15
            // gives canJoinTime = startTime - 900, which is 15 minutes earlier.
            long canJoinTime = startTime - guestWaitingBeforeConfInfo.getAllowGuestStartConfTime() * 60;
            String canJoinTimeStr = DateUtil.convertDateToString(new Date(canJoinTime * 1000), timeFormat,
                TimeZone.getDefault());
            canJoinTimeText.setText(" " + canJoinTimeStr);
        } else {
            // Hidden when early start is not allowed or its minute count is 0 or less.
            setCanJoinTimeLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the orientation-dependent margins and biases to the cached views without
        // reinflating them.
        initView(newConfig);
    }

    @Override
    public void onAttach(Context context) {
        // The callback is registered for as long as the fragment is attached, and onDetach removes
        // it so no updates reach a detached fragment.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        // Dismisses any open dialog so it does not stay on screen after the fragment is gone.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDetach();
    }

    /**
     * Uses a 135dp background top margin in portrait and 25dp otherwise, and sets the matching
     * bias on the time texts; the null checks let this run before the views have been looked up.
     */
    private void initView(Configuration newConfig) {
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (backgroundImage != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
            params.topMargin = LayoutUtil.dip2px(getActivity(), isPortrait ? 135f : 25f);
            backgroundImage.setLayoutParams(params);
        }
        if (startTimeText != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) startTimeText.getLayoutParams();
            params.horizontalBias = isPortrait ? TIMETEXT_HORIZONTAL_BIAS_WHEN_PORTRAIT :
                TIMETEXT_HORIZONTAL_BIAS_WHEN_LANDSCAPE;
            startTimeText.setLayoutParams(params);
        }
        if (canJoinTimeText != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) canJoinTimeText.getLayoutParams();
            params.horizontalBias = isPortrait ? TIMETEXT_HORIZONTAL_BIAS_WHEN_PORTRAIT :
                TIMETEXT_HORIZONTAL_BIAS_WHEN_LANDSCAPE;
            canJoinTimeText.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap on the root view posts the fixed notice code to ConfMsgHandler with no payload.
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
    }

    /**
     * Shows or hides the start-time row and the join-time row together.
     */
    private void setAllTimeLayoutVisibility(int visibility) {
        setCanJoinTimeLayoutVisibility(visibility);
        setStartTimeLayoutVisibility(visibility);
    }

    private void setStartTimeLayoutVisibility(int visibility) {
        if (titleStartTime != null) {
            titleStartTime.setVisibility(visibility);
        }
        if (startTimeText != null) {
            startTimeText.setVisibility(visibility);
        }
    }

    private void setCanJoinTimeLayoutVisibility(int visibility) {
        if (titleCanJoinTime != null) {
            titleCanJoinTime.setVisibility(visibility);
        }
        if (canJoinTimeText != null) {
            canJoinTimeText.setVisibility(visibility);
        }
    }

    /**
     * Dismisses any current dialog, then shows an edit dialog for a numeric password of 4 to 16
     * characters with a show/hide toggle. The alert row appears only when alert is non-empty.
     * cancelClick and confirmClick are bound to the cancel and confirm buttons, and the shown
     * dialog is kept in the dialog field.
     */
    private void showNeedPwdDialog(String title, String hint, String alert, ButtonParams.OnDialogButtonClick cancelClick,
        ButtonParams.OnDialogButtonClick confirmClick) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new EditDialogBuilder(getContext()).
            setTitle(title).
            setHint(hint).
            setTitleColor(com.huawei.hwmmobileconfui.R.color.hwmconf_dialog_title_gray).
            setTitleSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_18).
            setTitlePosition(1).
            setTitleMargin(0, 0, 0, 0).
            setAlert(alert).
            setAlertSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_12).
            setMaxLength(16).
            setMinLength(4).
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD).
            addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, cancelClick).
            addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), confirmClick).
            setAlertRelativeLayoutVisibility(TextUtils.isEmpty(alert) ? View.GONE : View.VISIBLE).
            supportShowAndHideToggle(true).
            show();
    }

    /**
     * Records a join event, then needs both the meeting info and the waiting info; if either is
     * null, the dialog is closed without trying to join. The conference id comes from the meeting
     * info, the password from the dialog input, mic and camera from the waiting info, and the
     * speaker is always on. The dialog is dismissed right after the join call is issued, because
     * the result arrives later through the callback.
     */
    private void onClickConfirm(EditDialog editDialog) {
        PrivateNativeSDK.getPrivateUtilsApi().startEvent("ut_index_common_join_conf");
        MeetingInfo conferenceInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        GuestWaitingBeforeConfInfo guestWaitingBeforeConfInfo = NativeSDK.getConfStateApi().getGuestWaitingBeforeConfInfo();
        if (conferenceInfo == null || guestWaitingBeforeConfInfo == null) {
            HCLog.e(TAG, "onClickConfirm, but meetingInfo or guestWaitingBeforeConfInfo is null!");
            editDialog.dismiss();
            return;
        }
        JoinConfByIdParam joinConfParam = new JoinConfByIdParam()
                .setConfId(conferenceInfo.getConfId())
                .setConfPassword(editDialog.getInput())
                .setIsMicOn(guestWaitingBeforeConfInfo.getIsMicOn())
                .setIsSpkOn(true)
                .setIsCamOn(guestWaitingBeforeConfInfo.getIsCamOn());
        doJoinConfById(joinConfParam);
        editDialog.dismiss();
    }

    /**
     * Starts the asynchronous join. A failure records a join entry with the SDK error code and
     * description before routing it, and a success records code "0".
     */
    private void doJoinConfById(final JoinConfByIdParam joinConfParam) {
        HCLog.i(TAG, "WaitingBeforeConf, doJoinConfById confId: " + joinConfParam.getConfId()  +
                ", isCamOn: " + joinConfParam.getIsCamOn() + ", isMicOn: " + joinConfParam.getIsMicOn());
        NativeSDK.getConfMgrApi().joinConfById(joinConfParam, new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
            @Override
            public void onFailed(SDKERR retCode, JoinConfFailedInfo joinConfFailedInfo) {
                Foundation.getUTHandle().addUTCommonJoinConf(joinConfParam.getConfId(),
                        0, String.valueOf(retCode.getValue()), retCode.getDescription());
                handleJoinConfFailed(retCode, joinConfFailedInfo);
            }
            @Override
            public void onSuccess(JoinConfResultInfo result) {
                handleJoinConfSuccess(result);
            }
        });
    }

    /**
     * A need-password error reopens the password dialog without an alert. Data-not-found or
     * auth-failed errors reopen it with a correct-password alert. Any other error builds a message
     * and ends in an alert dialog that leaves the conference when acknowledged.
     */
    private void handleJoinConfFailed(SDKERR retCode, JoinConfFailedInfo joinConfFailedInfo) {
        HCLog.i(TAG, "waitingBeforeConf, handleJoinConfFailed retCode: " + retCode);
        if ((retCode == SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD)) {
            handleJoinConfNeedPwdNotify();
        } else if ((retCode == SDKERR.CMS_CONF_DATA_NOT_FOUND) || (retCode == SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED)) {
            handleJoinConfPwdErrorNotify();
        } else {
            String err = ErrorMessageFactory.create(retCode);
            // Lock errors and SDK access errors replace the factory message with fixed texts.
            if ((retCode == SDKERR.CMS_CONF_LINK_LOGIN_LOCKED) || (retCode == SDKERR.CMS_CONF_ANONYMOUS_LOGIN_LOCKED)) {
                err = Utils.getResContext().getString(R.string.hwmconf_input_tomuch_error_pwd);
            } else if (retCode == SDKERR.SDK_ACCESS_ERROR) {
                err = Utils.getResContext().getString(R.string.hwmconf_sip_disconnect_join_error);
            }
            // When no message text is available, the error code is recorded under a common-prompt
            // event and the SIP-disconnect text is used instead.
            if (TextUtils.isEmpty(err)) {
                ErrorMessageFactory.addCommonErrorUTAction("ut_event_join_conf_fail_common_prompt", retCode.getValue());
                err = Utils.getResContext().getString(R.string.hwmconf_sip_disconnect_join_error);
            }
            if ((retCode == SDKERR.RTC_SDK_SYNSEND_MSG_ERR)
                || (retCode == SDKERR.RTC_SDK_PARAM_ERROR)) {
                // Posted as a sticky event for these two RTC errors only, so a subscriber that
                // registers later still receives the feedback state.
                EventBus.getDefault().postSticky(new QuickFeedbackState(err,
                    FeedbackType.QUICK_FEEDBACK_JOIN_CONF_FAIL, err));
            }
            handleErrorMsg(retCode, err, joinConfFailedInfo);
        }
    }

    /**
     * A successful join only records the join event here, using an empty conference id when the
     * result is null.
     */
    private void handleJoinConfSuccess(JoinConfResultInfo result) {
        HCLog.i(TAG, "waitingBeforeConf, handleJoinConfSuccess ");
        Foundation.getUTHandle().addUTCommonJoinConf(
                result == null ? "" : result.getConfId(),
                0, "0", "");
    }

    /**
     * Used for the need-password error: the title and hint are shown with no alert row, cancel
     * leaves the conference, and confirm retries through onClickConfirm.
     */
    private void handleJoinConfNeedPwdNotify() {
        HCLog.i(TAG, "waitingBeforeConf, handleJoinConfNeedPwdNotify ");
        showNeedPwdDialog(getContext().getString(R.string.hwmconf_joinbeforehost_password_error),
                getContext().getString(R.string.hwmconf_join_input_pwd_hint), "", (dialog, clickButton, checked) -> {
            dialog.dismiss();
            leaveConf();
        }, (dialog, clickButton, checked) -> onClickConfirm((EditDialog) dialog));
    }

    /**
     * Same dialog as the need-password case, but with an alert asking for the correct password.
     */
    private void handleJoinConfPwdErrorNotify() {
        showNeedPwdDialog(getContext().getString(R.string.hwmconf_joinbeforehost_password_error),
                getContext().getString(R.string.hwmconf_join_input_pwd_hint),
                getContext().getString(R.string.hwmconf_joinbeforehost_enter_correct_password),
                (dialog, clickButton, checked) -> {
            dialog.dismiss();
            leaveConf();
        }, (dialog, clickButton, checked) -> onClickConfirm((EditDialog) dialog));
    }

    private void handleErrorMsg(SDKERR retCode, String err, JoinConfFailedInfo joinConfFailedInfo) {
        HCLog.i(TAG, "waitingBeforeConf, handleErrorMsg err: " + err);
        // Shows the error as the title with a single acknowledge button; acknowledging closes the
        // dialog and leaves the conference.
        showAlertDialog(err, getContext().getString(R.string.hwmconf_conflict_i_know),
            3, (dialog, clickButton, checked) -> {
            dialog.dismiss();
            leaveConf();
        });
    }

    /**
     * Replaces any current dialog with a confirm alert from ConfUI's dialog handle and keeps it in
     * the dialog field.
     */
    private void showAlertDialog(String title, String button, int buttonType, ButtonParams.OnDialogButtonClick click) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = ConfUI.getiBaseDailogHandle().confirmAlertDialog(title,
                button, buttonType, click, getContext());
    }

    /**
     * Redraws the screen on every non-null info change first, so the time rows stay current even
     * when a password dialog then opens.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onGuestWaitingBeforeConfInfoChanged(GuestWaitingBeforeConfInfo guestWaitingBeforeConfInfo) {
            if (guestWaitingBeforeConfInfo == null) {
                HCLog.e(TAG, "onGuestWaitingBeforeConfInfoChanged, guestWaitingBeforeConfInfo null!");
                return;
            }
            refreshWaitingBeforeConfInfo(guestWaitingBeforeConfInfo);

            // Either an authentication-failed result or a password-needed result opens the
            // password dialog without an alert.
            if ((guestWaitingBeforeConfInfo.getResult() == SDKERR.CMS_PARTICIPANT_AUTHENTICATION_FAILED)
                || (guestWaitingBeforeConfInfo.getResult() == SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD)) {
                final String title = getContext().getString(R.string.hwmconf_joinbeforehost_password_error);
                final String hint = getContext().getString(R.string.hwmconf_join_input_pwd_hint);
                showNeedPwdDialog(title, hint, "", (dialog, clickButton, checked) -> {
                    dialog.dismiss();
                    leaveConf();
                }, (dialog, clickButton, checked) -> onClickConfirm((EditDialog) dialog));
            }
        }
    };
}
