/*
 * Presenter base for in-meeting screens. It ties conference SDK notifications to dialogs and
 * toasts on the current meeting activity. The constructor registers four SDK notification
 * callbacks and onDestroy removes them, so each instance must be destroyed to stop receiving
 * events. Conference or call end finishes the UI, and host invitations to unmute, open the camera
 * or share the screen become prompts whose answers go back through the conference control API.
 * onResume replays invitations held in ConfUIConfig and handles a pending sticky audio-router
 * permission event. Language lists for interpretation are built and ordered here, and permission
 * requests run one at a time through a lock-guarded queue.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.eventbus.AudioRouterRequestPermissionEvent;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.CommonUiConfig;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.HomePageTabSwitchState;
import com.huawei.hwmconf.presentation.eventbus.InviteShareState;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.view.InMeetingBaseView;
import com.huawei.hwmconf.presentation.view.activity.BlackActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmpinyin.HWMPinYin;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfCallNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.InviteOpenMicType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.InviteShareResult;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * in meeting base presenter
 *
 */
public class InMeetingBasePresenter implements Presenter {
    /**
     * Log tag shared by every log line in this class; being package-visible, subclasses in the
     * same package can log under it too.
     */
    static final String TAG = InMeetingBasePresenter.class.getSimpleName();

    /**
     * 开启音频频路由权限 code
     */
    public static final int REQUEST_AUDIO_ROUTER_REQUIRED_PERMISSION_CODE = 1000000;

    /**
     * View this presenter drives. Most uses check it for null first, so a presenter whose view was
     * never supplied still runs and simply skips its toasts and finishUi calls.
     */
    InMeetingBaseView mInMeetingBaseView;
    /**
     * True from onResume until onStop; onPause leaves it set. It decides whether a sticky
     * audio-router permission event is handled now or left for the next resume.
     */
    private boolean onResumed;

    /**
     * Java runs the field initializers of the four callback fields before this body runs, so every
     * callback passed to the SDK here is non-null. The registrations stay active until onDestroy
     * removes them.
     */
    public InMeetingBasePresenter(InMeetingBaseView inMeetingBaseView) {
        mInMeetingBaseView = inMeetingBaseView;
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mBaseConfMgrNotifyCallback);
        PrivateNativeSDK.getPrivateCallApi().addPrivateCallNotifyCallback(mBasePrivateConfCallNotifyCallback);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mBaseConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(mBaseConfCtrlNotifyCallback);
    }

    /**
     * Receives the SDK's conference-ended notification. Only the reason and end info are
     * forwarded; the conference id is dropped.
     */
    private ConfMgrNotifyCallback mBaseConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        // 结束会议
        @Override
        public void onConfEndedNotify(SDKERR reason, String conferenceId, ConfEndInfo confEndInfo) {
            // Subclasses change end-of-conference behaviour by overriding handleConfEnded, not
            // this callback.
            handleConfEnded(reason, confEndInfo);
        }
    };

    /**
     * Receives the end of a private call and routes it to handleCallEnded, which finishes the UI
     * the same way a conference end does.
     */
    private PrivateConfCallNotifyCallback mBasePrivateConfCallNotifyCallback = new PrivateConfCallNotifyCallback() {
        @Override
        public void onEndCallNotify(CallRecordInfo callRecordInfo) {
            handleCallEnded(callRecordInfo);
        }
    };

    /**
     * Conference-state callback covering mic and camera invitations, no-stream warnings, meeting
     * info updates and role changes.
     */
    private ConfStateNotifyCallback mBaseConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onInviteOpenMicNotify(boolean isOpen, InviteOpenMicType openType, int inviterUserId) {
            HCLog.i(TAG, "onInviteOpenMicNotify isOpen : " + isOpen + " openType : "
                    + openType + " inviterUserId : "
                    + inviterUserId);
            // A withdrawn invitation (isOpen false) is ignored, as is any invitation that arrives
            // while an audio or video float window is active. Whatever invitation ConfUIConfig
            // holds at the next onResume is replayed by doFloatWindowLogic.
            if (!isOpen || FloatWindowsManager.getInstance().isAudioFloatMode() || FloatWindowsManager
                    .getInstance()
                    .isVideoFloatMode()) {
                return;
            }
            handleInviteOpenMicRequest(openType, inviterUserId);
        }

        @Override
        public void onInviteOpenCameraNotify(boolean isOpen, int inviterUserId) {
            HCLog.i(TAG, "onInviteOpenCameraNotify isOpen : " + isOpen + " inviterUserId : " + inviterUserId);
            // The camera prompt appears only when the camera reports DEVICE_OFF. Any other camera
            // state, a withdrawn invitation or an active float window ends handling here.
            if (!isOpen || NativeSDK.getDeviceMgrApi().getCameraState() != DeviceStatus.DEVICE_OFF
                    || FloatWindowsManager.getInstance().isAudioFloatMode() || FloatWindowsManager.getInstance()
                    .isVideoFloatMode()) {
                return;
            }
            handleInviteOpenCameraRequest(inviterUserId);
        }

        @Override
        public void onConfNoStreamNotify(int noStreamSeconds) {
            HCLog.i(TAG, " onConfNoStreamNotify noStreamSeconds: " + noStreamSeconds);
            // Poor-network warning shown centred for 2000 ms, each time the SDK reports seconds
            // without media.
            if (mInMeetingBaseView != null) {
                mInMeetingBaseView.showToast(
                        Utils.getResContext().getString(R.string.hwmconf_poor_network_connecting), 2000,
                        Gravity.CENTER);
            }
        }

        @Override
        public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
            // Hook; the base version only logs. Subclasses override it to react.
            handleMeetingInfoChanged(meetingInfo);
        }

        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            // Hook; the base version only logs the new role.
            handleOnSelfRoleChanged(confRole);
        }

    };

    /**
     * Conference-control callback; only the screen-share invitation is handled here.
     */
    private ConfCtrlNotifyCallback mBaseConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onInviteShareNotify(boolean isInviteStart) {
            handleInviteShare(isInviteStart);
        }
    };

    @Override
    public void onResume() {
        // Pending invitations are replayed first. onResumed is then set before
        // checkPermissionEvents, because that path returns early while onResumed is false and the
        // sticky event would stay unhandled.
        doFloatWindowLogic();

        onResumed = true;
        checkPermissionEvents();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        // Clearing the flag here makes sticky permission events that arrive while stopped wait for
        // the next onResume.
        onResumed = false;
    }

    @Override
    public void onDestroy() {
        // Removes the same four callback instances added in the constructor, so the SDK stops
        // calling into this presenter and its view.
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mBaseConfMgrNotifyCallback);
        PrivateNativeSDK.getPrivateCallApi().removePrivateCallNotifyCallback(mBasePrivateConfCallNotifyCallback);
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mBaseConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mBaseConfCtrlNotifyCallback);
    }

    /**
     * The base version finishes the UI whatever the reason; the reason is only logged and
     * confEndInfo is unused here.
     */
    protected void handleConfEnded(SDKERR reason, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " handleConfEnded reason: " + reason);
        if (mInMeetingBaseView != null) {
            mInMeetingBaseView.finishUi();
        }
    }

    /**
     * Dereferences meetingInfo for logging, so it expects the SDK to pass a non-null object.
     */
    protected void handleMeetingInfoChanged(MeetingInfo meetingInfo) {
        HCLog.i(TAG, " handleMeetingInfoChanged conf id: " + meetingInfo.getConfId());
    }

    protected void handleOnSelfRoleChanged(ConfRole confRole) {
        HCLog.i(TAG, " handleSelfRoleChanged conf confRole: " + confRole);
    }

    /**
     * A private call ending is treated like a conference ending: the view's UI is finished.
     */
    protected void handleCallEnded(CallRecordInfo callRecordInfo) {
        HCLog.i(TAG, " handleCallEnded ");
        if (mInMeetingBaseView != null) {
            mInMeetingBaseView.finishUi();
        }
    }

    /**
     * 当处在前台时，判断是否满足弹出弹框条件
     */
    private void doFloatWindowLogic() {
        // A stored mic invitation is shown once and then cleared to null, so later resumes do not
        // prompt again.
        InviteOpenMicType inviteOpenMicType = ConfUIConfig.getInstance().getInviteOpenMicType();
        if (inviteOpenMicType != null) {
            handleInviteOpenMicRequest(inviteOpenMicType, ConfUIConfig.getInstance().getInviterMicUserId());
            ConfUIConfig.getInstance().setInviteOpenMicType(null);
        }

        // The camera flag is reset after the prompt is requested, whether or not the current
        // activity could show it.
        if (ConfUIConfig.getInstance().isInviteCamera()) {
            handleInviteOpenCameraRequest(ConfUIConfig.getInstance().getInviterCameraUserId());
            ConfUIConfig.getInstance().setInviteCamera(false);
        }

        // The share flag is cleared only when the current activity is an in-meeting activity that
        // showed the dialog. Otherwise it stays set, and a later resume retries.
        if (ConfUIConfig.getInstance().isInviteShare()) {
            Activity mActivity = HCActivityManager.getInstance().getCurActivity();
            if (mActivity instanceof InMeetingBaseActivity) {
                showInviteShareDialog((InMeetingBaseActivity) mActivity);
                ConfUIConfig.getInstance().setInviteShare(false);
            }
        }

        // Done on every resume, regardless of the branches above: any recorded breakout invitation
        // is dropped and the float window's invite indicator is hidden.
        ConfUIConfig.getInstance().setReceivedInviteJoinBreakoutConf(null);
        FloatWindowsManager.getInstance().setInviteOperateImageVisibility(View.GONE);
    }

    /**
     * 切换至联系人页面
     */
    public void showFloatAndSwitchToContactPage() {
        // Leaving the meeting screen needs the float window. With overlay permission, contacts tab
        // selection is posted, the float window is shown and the activity finished. Without it, a
        // dialog offers to apply for the permission.
        if (mInMeetingBaseView == null) {
            HCLog.e(TAG, " mInMeetingBaseView is null ");
            return;
        }
        // Nothing happens unless the conference is connected; the disconnected case is only
        // logged.
        if (NativeSDK.getConfStateApi().getConfIsConnected()) {
            if (FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
                EventBus.getDefault().post(new HomePageTabSwitchState(HomePageTabSwitchState.TabName.CONTACT));
                FloatWindowsManager.getInstance().showFloatWindow();
                mInMeetingBaseView.getActivity().finish();
            } else {
                mInMeetingBaseView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_apply_folat_win_permission_tip),
                        Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                        (dialog, which, id) -> {
                            // The dialog's confirm button starts the float-window permission
                            // request from the meeting activity with request code 117, then closes
                            // the dialog.
                            FloatWindowsManager.getInstance().applyPermission(mInMeetingBaseView.getActivity(),
                                    117);
                            dialog.dismiss();
                        });
            }
        } else {
            HCLog.i(TAG, " conf is not connected ");
        }
    }

    /**
     * Only a host or co-host can invite. For enterprise invitations the confirm button of the
     * create-enterprise dialog goes through showFloatAndSwitchToContactPage. Otherwise the
     * add-attendees page is opened directly.
     */
    public void handleInviteAttendee(boolean isInviteENTPerson) {
        if (ConfRoleUtil.isHostOrCoHostSelf()) {
            if (mInMeetingBaseView != null) {
                if (isInviteENTPerson) {
                    mInMeetingBaseView.showCreateEnterpriseDialog((dialog, which, id) -> {
                        showFloatAndSwitchToContactPage();
                        dialog.dismiss();
                    });
                } else {
                    ParticipantAddHelper.goRouteAddAttendeesPage(mInMeetingBaseView.getActivity());
                }

            }
        }
    }

    /**
     * Picks the unmute prompt for the current screen. Example: a host receiving OPEN_MIC_COMMON
     * returns at the skip check, while a host receiving OPEN_MIC_MUTE_ALL continues like any other
     * participant.
     */
    private void handleInviteOpenMicRequest(InviteOpenMicType inviteOpenMicType, int inviterUserId) {
        HCLog.i(TAG, "Enter handleInviteOpenMicRequest ");
        Activity mActivity = HCActivityManager.getInstance().getCurActivity();
        String msg = Utils.getResContext().getString(R.string.hwmconf_host_require_unmute);
        boolean skip = inviteOpenMicType != InviteOpenMicType.OPEN_MIC_MUTE_ALL
                // 主持人不处理非全体静音
                && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        if (skip) {
            HCLog.i(TAG,
                    "handleInviteOpenMicRequest ROLE_HOST and inviteOpenMicType is not OPEN_MIC_MUTE_ALL return");
            return;
        }

        // A BlackActivity on top is finished and the request is retried after 1000 ms. The retry
        // looks up the current activity again, so it repeats while a BlackActivity is still on
        // top.
        if (mActivity instanceof BlackActivity) {
            mActivity.finish();
            HCLog.i(TAG, "handleInviteOpenMicRequest activity instanceof BlackActivity finish");

            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                HCLog.i(TAG, "recall handleInviteOpenMicRequest ");
                handleInviteOpenMicRequest(inviteOpenMicType, inviterUserId);
            }, 1000);
        } else if (mActivity instanceof InMeetingBaseActivity) {
            // The message depends on the type: COMMON and MUTE_ALL use the unmute request text,
            // ROLLCALL uses the give-floor text, and every other type returns without a dialog.
            if (inviteOpenMicType == InviteOpenMicType.OPEN_MIC_COMMON
                    || inviteOpenMicType == InviteOpenMicType.OPEN_MIC_MUTE_ALL) {
                msg = Utils.getResContext().getString(R.string.hwmconf_host_require_unmute);
            } else if (inviteOpenMicType == InviteOpenMicType.OPEN_MIC_ROLLCALL) {
                msg = Utils.getResContext().getString(R.string.hwmconf_participant_receive_give_floor_require);
            } else {
                // 其余未处理的情况
                HCLog.i(TAG, "OPEN_MIC_CHAIR do Nothing");
                return;
            }
            showInviteOpenMicDialog(msg, (InMeetingBaseActivity) mActivity, inviterUserId, inviteOpenMicType);
        } else {
            // Outside any in-meeting activity the invitation is dropped here; it is not stored for
            // later.
            HCLog.i(TAG, "skip handleInviteOpenMicRequest not in InMeetingBaseActivity");
        }
    }

    /**
     * Shows the unmute prompt on the given activity. If a prompt is already visible, a ROLLCALL
     * invitation replaces it; any other type leaves the existing one and returns.
     */
    private void showInviteOpenMicDialog(String msg, InMeetingBaseActivity inMeetingBaseActivity,
            int inviterMicUserId, InviteOpenMicType inviteOpenMicType) {
        HCLog.i(TAG, "Enter showInviteOpenMicDialog inviteOpenMicType ： " + inviteOpenMicType);
        if (inMeetingBaseActivity == null) {
            HCLog.e(TAG, " showInviteOpenMicDialog return inMeetingBaseActivity is null");
            return;
        }
        if (inMeetingBaseActivity.isInviteOpenMicDialogShowing()) {
            if (inviteOpenMicType == InviteOpenMicType.OPEN_MIC_ROLLCALL) {
                inMeetingBaseActivity.hideInviteOpenMicDialog();
            } else {
                HCLog.i(TAG, "remain showing Dialog");
                return;
            }
        }

        String title = "";
        String negativeButton = Utils.getResContext().getString(R.string.hwmconf_keep_mute);
        String positiveButton = Utils.getResContext().getString(R.string.hwmconf_cancel_mute);

        // The keep-muted button records a UI click. It sends a refusal to the inviter except for
        // MUTE_ALL, where nothing goes to the SDK, and it closes the dialog in both cases.
        inMeetingBaseActivity.showInviteOpenMic(title, msg, negativeButton, (dialog, which, id) -> {
            HCLog.i(TAG, "refuseOpenMic");
            // 取消静音UT打点
            Foundation.getUTHandle().addUTUiUserClick("", "ask_to_unmute_cancel", null);
            if (inviteOpenMicType != InviteOpenMicType.OPEN_MIC_MUTE_ALL) {
                refuseOpenMic(inviterMicUserId);
            }
            inMeetingBaseActivity.hideInviteOpenMicDialog();
        }, positiveButton, (dialog, which, id) -> {
            HCLog.i(TAG, "unMuteMicrophone");
            // 确认静音UT打点
            Foundation.getUTHandle().addUTUiUserClick("", "ask_to_unmute_confirm", null);
            // The unmute button first checks for an incoming SIM call. In that case a toast
            // explains the mic cannot be enabled, the dialog closes and the mic stays muted.
            if (ConfUIConfig.getInstance().isSimInComing()) {
                HCLog.w(TAG, " onClickMic now is in sim call ");
                String toastString = Utils.getResContext().getString(R.string.hwmconf_microphone_enable_oncall);
                ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(toastString).setmDuration(
                        2000).showToast();
                inMeetingBaseActivity.hideInviteOpenMicDialog();
                return;
            }
            // The microphone is unmuted only with audio permission; otherwise the permission
            // settings dialog is shown instead. The prompt is hidden either way.
            if (PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                NativeSDK.getDeviceMgrApi().muteMicrophone(false);
            } else {
                HCLog.w(TAG, "no AUDIO_PERMISSION");
                PermissionUtil.showAudioPermissionSettingDialog(inMeetingBaseActivity);
            }
            inMeetingBaseActivity.hideInviteOpenMicDialog();
        });
    }

    /**
     * Tells the SDK the user declined the inviter's unmute request. Only a SDK_CONFCTRL_TIMEOUT
     * failure produces a user toast; other errors are just logged.
     */
    private void refuseOpenMic(int inviterMicUserId) {
        NativeSDK.getConfCtrlApi().refuseOpenMic(inviterMicUserId, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, " refuseOpenMic onFailed error " + error);
                if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String keepMuteTimeoutTip = Utils.getResContext().getString(R.string.hwmconf_keep_mute_timeout);
                    if (mInMeetingBaseView != null) {
                        mInMeetingBaseView.showToast(keepMuteTimeoutTip, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, " refuseOpenMic onSuccess");
            }
        });
    }

    /**
     * Public so other code can raise the camera prompt directly. An already visible camera prompt
     * is kept and the new request ignored.
     */
    public void handleInviteOpenCameraRequest(int inviterCameraUserId) {
        HCLog.i(TAG, "handleInviteOpenCameraRequest ");
        Activity mActivity = HCActivityManager.getInstance().getCurActivity();
        if (mActivity instanceof InMeetingBaseActivity) {
            InMeetingBaseActivity inMeetingBaseActivity = (InMeetingBaseActivity) mActivity;
            if (inMeetingBaseActivity.isInviteOpenCameraDialogShowing()) {
                HCLog.i(TAG, "remain showing Dialog");
                return;
            }

            String title = "";
            String msg = Utils.getResContext().getString(R.string.hwmconf_host_require_open_video);
            String negativeButton = Utils.getResContext().getString(R.string.hwmconf_keep_closed);
            String positiveButton = Utils.getResContext().getString(R.string.hwmconf_open_video);
            inMeetingBaseActivity.hideInviteOpenCameraDialog();
            inMeetingBaseActivity.showInviteOpenCamera(title, msg, negativeButton, (dialog, which, id) -> {
                HCLog.i(TAG, "refuseOpenCamera");
                // 取消开启摄像头UT打点
                Foundation.getUTHandle().addUTUiUserClick("", "ask_to_open_camera_cancel", null);
                // The keep-closed button sends a refusal to the inviter. As with the mic, only a
                // timeout failure shows a toast.
                NativeSDK.getConfCtrlApi().refuseOpenCamera(inviterCameraUserId, new SdkCallback<Void>() {
                    @Override
                    public void onFailed(SDKERR error) {
                        HCLog.e(TAG, "refuseOpenCamera onFailed error " + error);
                        if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            String keepMuteTimeoutTip =
                                    Utils.getResContext().getString(R.string.hwmconf_prohibit_open_video_timeout);
                            if (mInMeetingBaseView != null) {
                                mInMeetingBaseView
                                        .showToast(keepMuteTimeoutTip, 2000, Gravity.CENTER);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        HCLog.i(TAG, "refuseOpenCamera onSuccess");
                    }
                });
                if (inMeetingBaseActivity != null) {
                    inMeetingBaseActivity.hideInviteOpenCameraDialog();
                }
            }, positiveButton, (dialog, which, id) -> {
                HCLog.i(TAG, "openCamera");
                // 开启摄像头UT打点
                Foundation.getUTHandle().addUTUiUserClick("", "ask_to_open_camera_confirm", null);
                // The open-video button closes the dialog first and then requests the front-camera
                // permission. The permission request uses the activity current at click time, not
                // the captured one. The camera opens only on grant; a denial is only logged.
                if (inMeetingBaseActivity != null) {
                    inMeetingBaseActivity.hideInviteOpenCameraDialog();
                }
                PermissionUtil.checkAndRequestPermission(HCActivityManager.getInstance().getCurActivity(),
                        "FRONT_CAMERA_PERMISSION", new CLPPermissionGrentListener() {
                            @Override
                            public void onGrant() {
                                HCLog.i(TAG, "checkAndRequestPermission onGrant");
                                handleOpenCamera();
                            }

                            @Override
                            public void onDeny() {
                                HCLog.e(TAG, "checkAndRequestPermission onDeny");
                            }
                        });
            });
        } else {
            HCLog.i(TAG, "skip handleInviteOpenCameraRequest not in InMeetingBaseActivity");
        }
    }

    /**
     * Start invitations are dropped when the build needs no screen sharing. A stop notification
     * (isStart false) passes this check, but showDialog then evaluates false, so it does nothing.
     */
    private void handleInviteShare(boolean isStart) {
        HCLog.i(TAG, " onInviteShareNotify isInviteShare: " + isStart);
        if (isStart && (!TupConfig.isNeedScreenShare())) {
            HCLog.i(TAG, "not need screen share or is HiCar. isInviteShare: " + isStart);
            return;
        }
        Activity mActivity = HCActivityManager.getInstance().getCurActivity();
        // A dialog is shown only when the current activity is an in-meeting activity, ConfUIConfig
        // reports the foreground-hide-float-view state and the app is alive. Otherwise the
        // invitation is silently ignored here.
        boolean showDialog = isStart && (mActivity instanceof InMeetingBaseActivity)
                && ConfUIConfig.getInstance().isForegroundHideFloatView()
                && DeviceUtil.isAppAlive(Utils.getApp());
        if (showDialog) {
            // Without share permission the user sees a notice and the invitation is refused
            // automatically with id 0, without asking.
            if (!CommonUiConfig.getInstance().isHasSharePermission()) {
                HCLog.i(TAG, " onInviteShare but haveNoSharePermission, reject.");
                showHaveNoSharePermissionDialog((InMeetingBaseActivity) mActivity);
                doRejectInviteShare(0);
            } else {
                showInviteShareDialog((InMeetingBaseActivity) mActivity);
            }
        }
    }

    /**
     * Any existing share dialog is hidden before a new one is built, so repeated invitations
     * replace the prompt rather than stack it.
     */
    private void showInviteShareDialog(InMeetingBaseActivity confBaseActivity) {
        if (confBaseActivity == null) {
            HCLog.e(TAG, " showInviteShareDialog return confBaseActivity is null");
            return;
        }
        confBaseActivity.hideInviteShareDialog();
        String title = "";
        String content = Utils.getResContext().getString(R.string.hwmconf_invited_to_share);
        String negative = Utils.getResContext().getString(R.string.hwmconf_invited_to_share_reject);
        String positive = Utils.getResContext().getString(R.string.hwmconf_invited_to_share_accept);

        // Reject closes the dialog and answers the invitation negatively through
        // doRejectInviteShare with id 0.
        confBaseActivity.showInviteShareDialog(title, content, negative, (dialog, which, id) -> {
            /* 拒绝按钮的 UT 打点 */
            Foundation.getUTHandle().addUTUiUserClick("Participant", "item_answer_screen_share_cancel", null);
            dialog.dismiss();
            doRejectInviteShare(0);
        }, positive, (dialog, which, id) -> {
            /* 接受按钮 UT 打点 */
            Foundation.getUTHandle().addUTUiUserClick("Participant", "item_answer_screen_share_confirm", null);
            dialog.dismiss();
            // Accepting from a meeting activity other than InMeetingActivity launches it with the
            // return-to-conference action. FLAG_ACTIVITY_NEW_TASK is needed because the intent is
            // started from the application context.
            if (!(confBaseActivity instanceof InMeetingActivity)) {
                Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
                intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
            }
            // 发出本地邀请接收广播
            EventBus.getDefault().postSticky(new InviteShareState(true, false));
        });
    }

    /**
     * Always answers the share invitation with a refusal, passing id through unchanged. The
     * outcome arrives asynchronously in the callback.
     */
    private void doRejectInviteShare(int id) {
        HCLog.i(TAG, "doRejectInviteShare");
        SdkCallback<InviteShareResult> inviteShareResultCallback = new SdkCallback<InviteShareResult>() {
            @Override
            public void onFailed(SDKERR error) {
                HCLog.i(TAG, "answerInviteShare failed isAccept: " + false);
                // Toast text precedence: a timeout always gets its dedicated text; otherwise the
                // error-factory text is used, falling back to the generic failure text when that
                // is empty. The toast lasts 5000 ms.
                String tips = ErrorMessageFactory.create(error);
                if (StringUtil.isEmpty(tips)) {
                    tips = Utils.getResContext().getString(R.string.hwmconf_reject_invited_share_fail_tips);
                }
                if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    tips = Utils.getResContext().getString(R.string.hwmconf_reject_invited_share_timeout_tips);
                }
                if (mInMeetingBaseView != null) {
                    mInMeetingBaseView.showToast(tips, 5000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(InviteShareResult data) {
                HCLog.i(TAG, "answerInviteShare success isAccept: " + false);
            }
        };
        NativeSDK.getConfCtrlApi().answerInviteShare(false, id, inviteShareResultCallback);
    }

    /**
     * Shows the no-share-permission notice at most once at a time; its only button just hides it.
     */
    private void showHaveNoSharePermissionDialog(InMeetingBaseActivity confBaseActivity) {
        if (confBaseActivity == null) {
            HCLog.e(TAG, " showInviteShareDialog return confBaseActivity is null");
            return;
        }
        if (confBaseActivity.isNoSharePermissionDialogShowing()) {
            HCLog.i(TAG, "remain showing NoSharePermission Dialog");
            return;
        }
        confBaseActivity.hideNoSharePermissionDialog();
        String tip = Utils.getResContext().getString(R.string.hwmconf_receive_share_invitation_with_no_permission);
        confBaseActivity.showNoSharePermissionDialog(tip, (dialog, which, id) -> {
            confBaseActivity.hideNoSharePermissionDialog();
        });
    }

    /**
     * Package-private and final, so subclasses in the package call it but cannot change it. When
     * ConfUIConfig reports low video bandwidth, a failure toast is shown and the camera is not
     * opened.
     */
    final void handleOpenCamera() {
        if (ConfUIConfig.getInstance().isLowVideoBw()) {
            if (mInMeetingBaseView != null) {
                mInMeetingBaseView.showToast(
                        Utils.getResContext().getString(R.string.hwmconf_enable_camera_failed),
                        2000,
                        Gravity.CENTER);
            }
            return;
        }
        NativeSDK.getDeviceMgrApi().openCamera(true);
    }

    /**
     * Builds the interpretation-language list for the picker. A null channel list from the SDK is
     * treated as empty, giving an empty result, and the built list is reordered in place by
     * sortLanguageList.
     */
    protected List<LanguageAdapterModel> getLanguageModelList(boolean isDarkBg) {
        ArrayList<ConfLanguageChannelInfo> defaultLanguage = new ArrayList<>();
        List<ConfLanguageChannelInfo> customLanguage =
                NativeSDK.getConfStateApi().getConfSimuInterpret() == null ? defaultLanguage
                        : NativeSDK.getConfStateApi().getConfSimuInterpret();
        List<LanguageAdapterModel> languageModelList = transformToLanguageModel(customLanguage, isDarkBg);
        if (languageModelList != null) {
            sortLanguageList(languageModelList);
        }
        return languageModelList;
    }

    /**
     * Maps SDK channels to adapter items, silently skipping codes LanguageManager does not know.
     * isDarkBg selects the dark or list image, and only custom languages carry an abbreviation;
     * others get an empty string.
     */
    protected List<LanguageAdapterModel> transformToLanguageModel(List<ConfLanguageChannelInfo> model,
            boolean isDarkBg) {
        List<LanguageAdapterModel> languageModel;
        if (model == null) {
            languageModel = Collections.emptyList();
        } else {
            HCLog.i(TAG, "custom language size: " + model.size());
            languageModel = new ArrayList<>();
            for (ConfLanguageChannelInfo channel : model) {
                LanguageModel temp = LanguageManager.findLanguageByCode(channel.getLanguageCode());
                if (temp == null) {
                    continue;
                }
                LanguageAdapterModel item =
                        new LanguageAdapterModel(isDarkBg ? temp.getDarkImageId() : temp.getListImageId(),
                                temp.getLanguageName(), temp.isCustom() ? temp.getAbbreviation() : "", temp.getCode(),
                                temp.isCustom());
                languageModel.add(item);
            }
        }
        return languageModel;
    }

    /**
     * Reorders the given list in place, which works only because sortList sorts and returns the
     * same instance. Example with a Chinese UI and [EN, JA, ORIGIN, CN, custom X]: X is set aside,
     * JA is sorted, and the final order is ORIGIN, CN, EN, JA, then X.
     */
    protected void sortLanguageList(List<LanguageAdapterModel> model) {
        if (model == null) {
            return;
        }
        List<LanguageAdapterModel> customLanguageList = new ArrayList<>();
        for (Iterator<LanguageAdapterModel> it = model.iterator(); it.hasNext(); ) {
            LanguageAdapterModel languageModel = it.next();
            if (languageModel.isCustom) {
                customLanguageList.add(languageModel);
                it.remove();
            }
        }
        // Any locale starting with "zh" gets pinyin ordering and a Chinese quick-access slot.
        boolean isZh = LanguageUtil.getLanguage(Utils.getApp()).startsWith("zh");
        List<LanguageAdapterModel> sorted = sortList(model, isZh); // sort by pinyin initial or by name
        // Slots hold ORIGIN, CN and EN in a Chinese UI, or ORIGIN and EN otherwise. In a
        // non-Chinese UI, CN stays among the sorted languages.
        LanguageAdapterModel[] quickAccess = new LanguageAdapterModel[isZh ? 3 : 2];
        for (Iterator<LanguageAdapterModel> it = sorted.iterator(); it.hasNext(); ) { // collect quick access language
            LanguageAdapterModel languageModel = it.next();
            if (languageModel.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                quickAccess[0] = languageModel;
                it.remove();
            } else if (languageModel.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN) {
                quickAccess[isZh ? 2 : 1] = languageModel;
                it.remove();
            } else if (languageModel.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN && isZh) {
                quickAccess[1] = languageModel;
                it.remove();
            }
        }
        // Walking the slots backwards while inserting at index 0 leaves them at the front in slot
        // order. Slots whose language is absent stay null and are skipped.
        for (int i = quickAccess.length - 1; i >= 0; i--) { // add quick access
            if (quickAccess[i] != null) {
                sorted.add(0, quickAccess[i]);
            }
        }
        // Custom languages go last, in the order they had in the SDK list.
        sorted.addAll(customLanguageList);
    }

    /**
     * Sorts in place, placing nulls last. In a Chinese UI only the pinyin of the first character
     * is compared, so names sharing that initial keep their earlier relative order, since
     * Collections.sort is stable.
     */
    private List<LanguageAdapterModel> sortList(List<LanguageAdapterModel> model, boolean isZh) {
        Collections.sort(model, (left, right) -> {
            if (left == null && right == null) {
                return 0;
            }
            if (left == null) {
                return 1;
            }
            if (right == null) {
                return -1;
            }

            if (isZh) {
                return HWMPinYin.toPinyin(left.str.charAt(0)).compareTo(HWMPinYin.toPinyin(right.str.charAt(0)));
            } else {
                return left.str.compareTo(right.str);
            }
        });
        return model;
    }

    /**
     * Ignored while not resumed, and the event stays sticky for checkPermissionEvents on the next
     * onResume. Once accepted, the sticky copy is removed first so one event triggers at most one
     * request.
     */
    protected void onReceiveAudioRouterRequestBlueToothEvent(AudioRouterRequestPermissionEvent event) {
        if (event == null) {
            HCLog.i(TAG, "AudioRouterRequestPermissionEvent null");
            return;
        }
        if (!onResumed) {
            HCLog.i(TAG, "AudioRouterRequestPermissionEvent not on resumed");
            return;
        }
        EventBus.getDefault().removeStickyEvent(AudioRouterRequestPermissionEvent.class);
        onAudioRouterCheckPermission(event.getPermission());
    }

    /**
     * Queues a request only when the permission is not yet granted. When it is already granted,
     * nothing is queued and HWAudioManager is not called from here.
     */
    private void onAudioRouterCheckPermission(final String permission) {
        HCLog.i(TAG, "onAudioRouterCheckPermission in");
        if (ContextCompat.checkSelfPermission(Utils.getApp(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            doRequestPermission(new Runnable() {
                @Override
                public void run() {
                    requestAudioRouterPermission(permission);
                }
            });
        }
    }

    /**
     * Both outcomes report the result to HWAudioManager and then call onNextRequestPermission.
     * Without that call, inRequestPermission would stay true and every later queued request would
     * wait forever.
     */
    private void requestAudioRouterPermission(final String permission) {
        PermissionUtil.requestPermission(permission, REQUEST_AUDIO_ROUTER_REQUIRED_PERMISSION_CODE,
                new CLPPermissionGrentListener() {
                    @Override
                    public void onGrant() {
                        HCLog.i(TAG, "onAudioRouterCheckPermission grant " + permission);
                        HWAudioManager.getInstance().onUserPermissionCheck(permission, PackageManager.PERMISSION_GRANTED);
                        onNextRequestPermission();
                    }

                    @Override
                    public void onDeny() {
                        HCLog.i(TAG, "onAudioRouterCheckPermission deny " + permission);
                        HWAudioManager.getInstance().onUserPermissionCheck(permission, PackageManager.PERMISSION_DENIED);
                        onNextRequestPermission();
                    }
                });
    }

    /**
     * Guards permissionTaskList and inRequestPermission together, so deciding whether to queue or
     * run, and releasing the slot, happen atomically across threads.
     */
    private final Object permissionLock = new Object();
    /**
     * FIFO of permission requests waiting for the current one to finish.
     */
    private final LinkedList<Runnable> permissionTaskList = new LinkedList<>();
    /**
     * True from the moment a request task is posted until onNextRequestPermission runs.
     */
    private boolean inRequestPermission = false;

    /**
     * Runs the task on the main thread when no request is active and marks one active; otherwise
     * appends it to the queue. Callers must make the task end with onNextRequestPermission, as
     * requestAudioRouterPermission does, or the queue stalls.
     */
    public void doRequestPermission(Runnable task) {
        HCLog.i(TAG, "doRequestPermission " + task);
        synchronized (permissionLock) {
            if (inRequestPermission) {
                HCLog.i(TAG, "doRequestPermission add to queue");
                permissionTaskList.add(task);
            } else {
                HCLog.i(TAG, "doRequestPermission just run");
                HwmContext.getInstance().runOnMainThread(task);
                inRequestPermission = true;
            }
        }

    }

    /**
     * Releases the active slot, then immediately posts the oldest queued task, if any, and marks
     * the slot busy again. With an empty queue the slot stays free for the next
     * doRequestPermission.
     */
    public void onNextRequestPermission() {
        HCLog.i(TAG, "onNextRequestPermission in");
        synchronized (permissionLock) {
            inRequestPermission = false;
            if (!permissionTaskList.isEmpty()) {
                HCLog.i(TAG, "onNextRequestPermission poll from queue");
                Runnable runnable = permissionTaskList.pollFirst();
                HwmContext.getInstance().runOnMainThread(runnable);
                inRequestPermission = true;
            } else {
                HCLog.i(TAG, "onNextRequestPermission no next task");
            }
        }
    }

    /**
     * Picks up a permission event that was posted sticky before the screen resumed, or skipped
     * while it was stopped.
     */
    private void checkPermissionEvents() {
        if (EventBus.getDefault().getStickyEvent(AudioRouterRequestPermissionEvent.class) != null) {
            onReceiveAudioRouterRequestBlueToothEvent(EventBus.getDefault().getStickyEvent(AudioRouterRequestPermissionEvent.class));
        }
    }

    /**
     * Language picker item. Besides passing image, name and abbreviation to SelectableItemData, it
     * keeps the language code and custom flag, which sortLanguageList reads directly.
     */
    protected static class LanguageAdapterModel extends SelectableItemAdapter.SelectableItemData {
        ConfSupportLanguageType code;
        String languageName;
        String abbreviation;
        boolean isCustom;

        public LanguageAdapterModel(int imageId, String str, String abbreviation, ConfSupportLanguageType code,
                boolean isCustom) {
            super(imageId, str, abbreviation);
            this.code = code;
            this.languageName = str;
            this.abbreviation = abbreviation;
            this.isCustom = isCustom;
        }

        public String getLanguageName() {
            return languageName;
        }

        public ConfSupportLanguageType getCode() {
            return code;
        }
    }
}
