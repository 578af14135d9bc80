/*
 * Presenter behind the in-meeting screen. It takes toolbar, More-menu, incoming, bottom-tip and
 * SIM-call callbacks from the view and passes each one to the matching InMeetingHelper sub-helper
 * or to the native SDK, using the call path while the private call API reports a call and the
 * conference path otherwise. Its lifecycle runs in a fixed order: the constructor adds every
 * helper listener; initDataWithIntent picks a call or conference initialiser from the intent
 * action and then registers with EventBus and the AR-assist callback; onDestroy removes all of
 * that and clears the view and helper references. Mic and camera permissions are requested from
 * the intent action or from the first meeting-info change, and a short window reopens the mic
 * request if the user becomes host while the meeting is all muted. EventBus subscribers handle
 * app, share, token, vote and breakout events, and a landscape popup with an SDK state callback
 * lets the user pick an interpretation listen channel.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Switch;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.ArAssistingState;
import com.huawei.hwmbiz.eventbus.AudioRouterRequestPermissionEvent;
import com.huawei.hwmbiz.eventbus.ConfShareState;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.eventbus.JoinVmrState;
import com.huawei.hwmbiz.eventbus.ReconnectDataConfState;
import com.huawei.hwmbiz.eventbus.TokenInvalidState;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogUsageType;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogStyle;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.share.model.QRCodeShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.HideInMeetingTopDialogEvent;
import com.huawei.hwmconf.presentation.eventbus.HomePageTabSwitchState;
import com.huawei.hwmconf.presentation.eventbus.InMeetingMuteMicEvent;
import com.huawei.hwmconf.presentation.eventbus.IncomingState;
import com.huawei.hwmconf.presentation.eventbus.InviteShareState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutConfShowListEvent;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelper;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ArUtil;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmconf.presentation.util.InMeetingUtils;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.util.SimCallStateHelper;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.BottomChatTips;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.ConfIncoming;
import com.huawei.hwmconf.presentation.view.component.ConfQos;
import com.huawei.hwmconf.presentation.view.component.ConfToolbarListener;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.conf.entity.VoteState;
import com.huawei.hwmconf.sdk.model.im.VoteStatus;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.IHwmCallback;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PageCutCacheUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfArAssistNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.enums.AudioIOType;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CommercialStatusType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.IncludeOriginalVoiceType;
import com.huawei.hwmsdk.enums.NonceType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.InterpreterInfo;
import com.huawei.hwmsdk.model.result.InviteShareResult;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议内界面 Presenter 实现类
 */
public class InMeetingPresenter extends InMeetingBasePresenter implements ConfQos.Listener, ConfToolbarListener,
    ConfIncoming.Listener, BottomTips.Listener, BottomChatTips.Listener, SimCallStateHelper.Listener {
    /**
     * Log tag with package visibility, so code in the same package can log under this presenter's
     * name.
     */
    static final String TAG = InMeetingPresenter.class.getSimpleName();

    /**
     * View this presenter drives, with package visibility. The constructor sets it and onDestroy
     * nulls it, which is why most handlers and SDK callbacks check it for null before use.
     */
    InMeetingView mInMeetingView;

    /**
     * Bundles the conf, call, share, device, data-conf, common, waiting-room and chat helpers. The
     * constructor adds their listeners; onDestroy removes and destroys them and then sets this
     * reference to null, so later callbacks see null.
     */
    private InMeetingHelper mInMeetingHelper;

    /**
     * Read from the "isPush" intent extra in initDataWithIntent. onStart reports a push UT event
     * through Login.getPushApi() only when it is true and that API is present.
     */
    private boolean isPush;

    /**
     * Guards recordDataForShowFloatWindow so page state is written once per cycle. It is set there
     * and cleared in onPause, so onStop and the background subscriber cannot both record within
     * the same pause.
     */
    private boolean isReCordData = false;

    /**
     * Stays true unless the user leaves for the chat page from the toolbar or the bottom chat tip.
     * onDestroy passes its negation to ConfUIConfig.setForegroundHideFloatView, and onStart sets
     * it back to true.
     */
    private boolean isNormalFinish = true;

    /**
     * Read from the "isHiCarMode" intent extra and passed to DeviceHelper.setCameraMode on every
     * onResume.
     */
    private boolean isHiCarMode = false;

    /**
     * Last value of the listen-to-original-voice switch. It is seeded from the SDK interpreter
     * info when the bottom layout is built, updated on each tap, and reapplied when the SDK
     * reports a new non-original listen channel.
     */
    private boolean lastIsEnableOriginVoice = false;

    /**
     * Items of the landscape interpretation popup. They are built in the same order as the
     * language model list, so an item index is also a model index.
     */
    private List<PopWindowItem> languageItemList = new ArrayList<>();

    /**
     * Switch inside the popup's bottom layout. It stays null until that layout is shown with
     * original voice enabled, so the SDK callback checks it for null first.
     */
    private Switch mSimulOriginVoiceSwitch;

    /**
     * Landscape interpretation popup. Each landscape open replaces it, and it is set to null when
     * the SDK reports interpretation turned off.
     */
    private PopupLayout popupLayoutInterpret;

    /**
     * Orientation listener of the last landscape interpretation popup; it stops when that popup
     * closes, or in onDestroy if the page goes first.
     */
    private OrientationEventListener interpretOrientationListener;

    /**
     * Kept in step with the sticky CorpTypeState event. When true, the invite action shows a
     * create-enterprise dialog instead of opening the attendee picker.
     */
    private boolean isPersonalUser;

    /**
     * 提前授权
     */
    private String actionForCheckPermission;

    /**
     * Set once a mic tap gets past the SIM-call and webinar checks. From then on
     * handleMeetingInfoChanged skips its deferred permission check, so the mic tap's own request
     * is the only one.
     */
    private boolean hasClickedMic = false;

    /**
     * Set by getRequestPermissionType when the mic permission was skipped only because the meeting
     * is all muted. handleOnSelfRoleChanged checks permissions again if the user becomes host
     * within MAX_WAIT_ROLE_CHANGED_DELAY.
     */
    private boolean inForbiddenAudioForAllMuteReasonState = false;

    /**
     * Window in milliseconds after the all-mute flag is set during which a switch to the host role
     * still triggers the permission check.
     */
    private static final long MAX_WAIT_ROLE_CHANGED_DELAY = 1000;

    /**
     * System.currentTimeMillis() at the moment the all-mute flag was set. handleOnSelfRoleChanged
     * compares it against the delay above.
     */
    private long inForbiddenAudioForAllMuteReasonStateStart = 0;

    /**
     * Server address from the cached login setting. initViews fills it on a sub-thread, and the
     * AR-assist handlers read it.
     */
    private String serverAddress = "";

    /**
     * Passes each AR-assist state change to InMeetingUtils together with the view and the current
     * serverAddress. initDataWithIntent registers it and onDestroy removes it.
     */
    private PrivateConfArAssistNotifyCallback mPrivateConfArAssistNotifyCallback =
        new PrivateConfArAssistNotifyCallback() {
            @Override
            public void onConfArAssistStateChanged(ArAssistState state) {
                super.onConfArAssistStateChanged(state);
                InMeetingUtils.handleArAssistStateChanged(state, mInMeetingView, serverAddress);
            }
        };

    /**
     * 构造函数
     *
     * @param inMeetingView   内部界面
     * @param inMeetingHelper inMeetingHelper 帮助类
     */
    public InMeetingPresenter(InMeetingView inMeetingView, InMeetingHelper inMeetingHelper) {
        super(inMeetingView);
        this.mInMeetingView = inMeetingView;
        this.mInMeetingHelper = inMeetingHelper;
        // Each helper starts listening here. onDestroy removes the same set, and the chat helper
        // is added and removed only under the same TupConfig.isNeedConfChat() condition.
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().addListener();
            mInMeetingHelper.getCallHelper().addListener();
            mInMeetingHelper.getShareHelper().addListener();
            mInMeetingHelper.getDeviceHelper().addListener();
            mInMeetingHelper.getDataConfHelper().addListener();
            mInMeetingHelper.getCommonHelper().addListener();
            mInMeetingHelper.getWaitingRoomHelper().addListener();
            if (TupConfig.isNeedConfChat()) {
                mInMeetingHelper.getChatHelper().addListener();
            }
        }
        // SimCallStateHelper is a singleton that holds one listener, so this presenter replaces
        // any earlier one; onDestroy sets it back to null.
        SimCallStateHelper.getInstance().setListener(this);
        // Clears any attendee list left in the shared ConfUIConfig before this screen fills it
        // again.
        ConfUIConfig.getInstance().setAttendeeList(null);
    }

    private void handleConfOrCallControl(PopWindowItem item, AttendeeInfo selfInfo) {
        // Dispatch order for a More-menu item: call controls first, then built-in conference
        // controls. Only an item that neither claims reaches the custom-menu listener below.
        if (selfInfo == null) {
            return;
        }
        if (handleCallControl(item, selfInfo)) {
            return;
        }

        if (handleConfControl(item, selfInfo)) {
            return;
        }
        // The ConfInfo given to the custom listener is built from the SDK meeting info at click
        // time, not from a cached copy.
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        ConfInfo confInfo = ConfInfo.newInstance(meetingInfo);
        OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
        // 自定义菜单项
        if (listener != null && item.getTag() != null && item.getTag() instanceof IConfMenu) {
            listener.onCustomMenuItemClick((IConfMenu) item.getTag(), confInfo);
        }
    }

    private boolean handleCallControl(PopWindowItem item, AttendeeInfo selfInfo) {
        // A missing helper returns false so the conference branches get their turn. They also
        // return false in that case, which leaves the item to the custom-menu check.
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " handleCallControl mInMeetingHelper is null ");
            return false;
        }
        //音频转视频
        if (item.getId() == R.id.hwmconf_more_menu_audio_to_video) {
            mInMeetingHelper.getCallHelper().switchToVideo();
            return true;
        }

        //视频转音频
        if (item.getId() == R.id.hwmconf_more_menu_video_to_audio) {
            mInMeetingHelper.getCallHelper().switchToAudio();
            return true;
        }

        //切换摄像头
        if (item.getId() == R.id.hwmconf_more_menu_switch_camera) {
            // The camera-swap click is logged to UT before the device helper is asked to switch
            // cameras.
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "video_swap", null);
            mInMeetingHelper.getDeviceHelper().switchCamera();
            return true;
        }
        return false;
    }

    private boolean handleConfControl(PopWindowItem item, AttendeeInfo selfInfo) {
        // Without a view or helper this returns false without handling, so the item falls through
        // to the custom-menu check in handleConfOrCallControl.
        if (mInMeetingView == null || mInMeetingHelper == null) {
            return false;
        }
        int userId = selfInfo.getUserId();
        //改名
        if (item.getId() == R.id.hwmconf_menu_rename) {
            // The rename item's checked flag says whether participants may rename.
            // handleRenameAudience shows a toast instead of the dialog when it is false.
            handleRenameAudience(item.isChecked(), userId, selfInfo.getName());
            return true;
        }
        //聊天
        if (item.getId() == R.id.hwmconf_inmeeting_chat_btn) {
            mInMeetingView.goRouteConfMsgActivity();
            // Opening chat from the menu also stores false for the private_chat_new_remind
            // preference.
            PreferenceUtils.save("mjet_preferences", "private_chat_new_remind", false, Utils.getApp());
            return true;
        }

        //共享
        if (item.getId() == R.id.hwmconf_more_menu_start_or_stop_share) {
            mInMeetingHelper.getShareHelper().onClickShare();
            return true;
        }
        //语言通道
        if (item.getId() == R.id.hwmconf_inmeeting_simul_interpret) {
            // Opening the channel list clears the red dot on this menu entry.
            ConfUIConfig.getInstance().setShowInterpretRedDot(false);
            // Configuration orientation 1 is ORIENTATION_PORTRAIT, which opens a separate language
            // activity; 2 is ORIENTATION_LANDSCAPE, which opens the side popup. Any other value
            // opens nothing but still counts as handled.
            int orientation = Utils.getResContext().getResources().getConfiguration().orientation;
            if (orientation == 1) {
                mInMeetingView.goRouteLanguageChannelActivity();
            } else if (orientation == 2) {
                // Each landscape open builds a new popup and registers the SDK interpretation
                // callback again; onDestroy removes it.
                initLandspaceInterpretPopupLayout();
                //关注同传信息变更
                NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
            }
            return true;
        }
        // Items not matched above go on to the remaining menu handlers; their false result sends
        // the item to the custom listener.
        return handleOtherPopItem(item, userId);
    }

    /**
     * Each branch returns true once it owns the item. A false result lets handleConfOrCallControl
     * pass the item to the custom menu listener.
     */
    private boolean handleOtherPopItem(PopWindowItem item, int userId) {
        //举手
        if (item.getId() == R.id.hwmconf_inmeeting_hands_up_toast) {
            // The item's checked flag holds the current state, so the request sends its negation.
            // A checked hands-up item lowers the hand and an unchecked one raises it.
            mInMeetingHelper.getConfHelper().handleRaiseHandsUp(userId, !item.isChecked());
            return true;
        }

        //录制
        if (item.getId() == R.id.hwmconf_inmeeting_recording_start) {
            // Recording uses the same inversion: a checked item asks to stop and an unchecked one
            // asks to start.
            mInMeetingHelper.getConfHelper().onClickStartRecord(!item.isChecked());
            return true;
        }

        //直播
        if (item.getId() == R.id.hwmconf_inmeeting_cloud_live) {
            mInMeetingHelper.getConfHelper().onClickCloudLive();
            return true;
        }

        //邀请
        if (item.getId() == R.id.hwmconf_inmeeting_invite_btn) {
            //会中分享邀请
            if (ConfUI.isSupportShareInvite()) {
                // With share-invite support the role-aware share popup replaces the attendee
                // picker and returns at once.
                showSharePopWindow(ShareTypeEnum.SHARE_IN_CONF);
                HCLog.i(TAG, "isSupportShareInvite true");
                return true;
            }
            // Without share-invite support the invite goes straight to the attendee picker, or to
            // the create-enterprise dialog for personal users.
            handleInviteAttendee();
            return true;
        }

        // 虚拟背景
        if (item.getId() == R.id.hwmconf_inmeeting_virtual_bg) {
            handleVirtualBg();
            return true;
        }
        //setting
        if (item.getId() == R.id.hwmconf_inmeeting_conf_setting) {
            mInMeetingView.goRouteConfSettingActivity();
            return true;
        }

        //点击分享
        if (item.getId() == R.id.hwmconf_menu_share_conf_link) {
            onClickShareConfLink();
            return true;
        }

        if (item.getId() == R.id.hwmconf_inmeeting_vote) {
            goVoteActivity();
            return true;
        }
        if (item.getId() == R.id.hwmconf_ar_assist_btn) {
            if (mInMeetingHelper != null) {
                // When ArUtil reports a share conflict, the item still counts as handled, so
                // nothing else runs for it.
                if (ArUtil.handleShareConflict(mInMeetingView)) {
                    return true;
                }
                goArAssist();
            }
            return true;
        }
        if (item.getId() == R.id.hwmconf_stop_ar_assist_btn) {
            ArUtil.quitArAssistWithTipDialog();
            return true;
        }
        return false;
    }

    private void goArAssist() {
        // Checks the network first and asks for confirmation before entering AR assist. The result
        // is observed on the main thread because it drives a dialog.
        PreMeetingCheck.getInstance().checkNetworkTypeV1(mInMeetingView.getActivity())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(isNetworkValid -> {
                // An invalid network ends the flow after logging, and no dialog is shown.
                if (!isNetworkValid) {
                    HCLog.e(TAG, "Network Invalid when enter AR");
                    return;
                }
                mInMeetingView.showBaseDialog(
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_enter_ar_confirm),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                    (dialog, button, which) -> dialog.dismiss(),
                    Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, which) -> {
                        // This flag is true when the camera is not on. In that case the camera
                        // opens first, and AR assist starts only from openCamera's callback, which
                        // runs only after a permission grant without low video bandwidth.
                        // Otherwise AR assist starts at once.
                        boolean isCameraOn = NativeSDK.getDeviceMgrApi().getCameraState() != DeviceStatus.DEVICE_ON;
                        if (isCameraOn) {
                            openCamera(cameraResult ->
                                InMeetingUtils.handleArAssistBtn(serverAddress, mInMeetingView));
                        } else {
                            InMeetingUtils.handleArAssistBtn(serverAddress, mInMeetingView);
                        }
                        dialog.dismiss();
                    });
            }, error -> {
                // Network check errors are only logged; the user sees no dialog.
                HCLog.e(TAG, "Enter AR failed since network error: " + error.toString());
            });
    }

    private void handleVirtualBg() {
        // The virtual background page needs video, so it opens directly only when the camera is
        // already on; otherwise a dialog offers to open the camera.
        boolean isCameraOn = NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON;
        if (isCameraOn) {
            mInMeetingView.goRouteVirtualBackgroundActivity();
        } else {
            String message = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_virtual_background_no_video);
            String cancelBtn = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text);
            String openCamera = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_open);
            // The cancel button has no listener here. The open-camera button dismisses the dialog
            // before acting.
            mInMeetingView.showBaseDialog(message, cancelBtn, null, openCamera, ((dialog, button, which) -> {
                dialog.dismiss();
                // Camera state is read again on confirm because it may have changed while the
                // dialog was up. If it is still off, the page opens only after openCamera
                // succeeds.
                if (NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON) {
                    goRouteVirtualBackgroundActivity();
                } else {
                    openCamera(cameraResult -> goRouteVirtualBackgroundActivity());
                }
            }));
        }
    }

    private void goRouteVirtualBackgroundActivity() {
        // Guards against a view cleared by onDestroy, since this also runs from the openCamera
        // callback.
        if (mInMeetingView != null) {
            mInMeetingView.goRouteVirtualBackgroundActivity();
        }
    }

    private void handleRenameAudience(boolean isCheckedRename, int userId, String name) {
        if (mInMeetingView == null) {
            return;
        }

        // When renaming is not allowed, a 2000 ms centred toast replaces the rename dialog.
        if (!isCheckedRename) {
            mInMeetingView.showToast(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_participant_rename),
                2000, Gravity.CENTER);
            return;
        }

        // The join type recorded in ConfRouter decides whether the new nickname is saved as an
        // anonymous or a regular nickname record.
        boolean isAnonymousConf = ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(ConfRouter.getJoinConfType());
        mInMeetingView.showRenameDialog((dialog, button, which) -> {
            // The nickname record is written before the SDK rename call, so it is kept even when
            // the rename later fails.
            String newName = ((EditDialog) dialog).getInput();
            if (isAnonymousConf) {
                CheckNickNameUtil.doSaveNickNameRecordAnonymous(newName);
            } else {
                CheckNickNameUtil.doSaveNickNameRecord(newName);
            }
            dialog.dismiss();
            NativeSDK.getConfCtrlApi().rename(userId, newName, new SdkCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The rename result can arrive after onDestroy cleared the view, hence the
                    // null checks in both callbacks.
                    if (mInMeetingView != null) {
                        mInMeetingView.refreshParticipantList();
                    } else {
                        HCLog.i(TAG, "handleConfControl mInMeetingView == null");
                    }
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    String errorMsg = ErrorMessageFactory.create(sdkerr);
                    if (mInMeetingView != null) {
                        mInMeetingView.showToast(
                            StringUtil.parseStringValue(errorMsg),
                            2000, Gravity.CENTER);
                    } else {
                        HCLog.i(TAG, "handleConfControl mInMeetingView == null " + errorMsg);
                    }
                    // On a missing-permission error the conference helper also refreshes the
                    // meeting info through updateMeetingInfoSyn, after the error toast.
                    if (sdkerr == SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION) {
                        mInMeetingHelper.getConfHelper().updateMeetingInfoSyn();
                    }
                }
            });
        }, name, isAnonymousConf);
    }

    /**
     * 邀请与会者
     */
    final void handleInviteAttendee() {
        // Personal users get a create-enterprise dialog. Its confirm button exits the meeting
        // screen and asks the home page to switch to the contact tab.
        if (isPersonalUser && mInMeetingView != null) {
            mInMeetingView.showCreateEnterpriseDialog((dialog, button, which) -> {
                showFloatAndSwitchToContactPage();
                dialog.dismiss();
            });
            return;
        }

        //跳转到选人界面
        if (mInMeetingView != null) {
            // Proximity monitoring is turned off before leaving for the attendee picker.
            mInMeetingView.unRegisterProximityMonitoring();
            ParticipantAddHelper.goRouteAddAttendeesPage(mInMeetingView.getActivity());
        } else {
            HCLog.i(TAG, "handleConfControl run else");
        }
    }

    /**
     * The event is sticky, so the last posted corporate type is delivered as soon as this
     * presenter registers with EventBus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberEnterpriseTypeState(CorpTypeState corpTypeState) {
        HCLog.i(TAG, "subscriberEnterpriseTypeState. type:" + corpTypeState.getType());
        boolean isPersonalUserTmp = corpTypeState.isPersonalUser();
        if (isPersonalUser != isPersonalUserTmp) {
            isPersonalUser = isPersonalUserTmp;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeArAssistingState(ArAssistingState arAssistingState) {
        HCLog.i(TAG, "handle Ar assist msg:" + arAssistingState.getMsg());
        // AR status messages go to ArUtil with the same view and serverAddress as the SDK AR
        // callback.
        ArUtil.handleArStatusMsg(arAssistingState, mInMeetingView, serverAddress);
    }

    @Override
    public void handleConfEnded(SDKERR result, ConfEndInfo info) {
        HCLog.i(TAG, " handleConfEnded result: " + result);
        // The event is passed on only while the conference helper exists; after onDestroy the
        // helper is null and the event is dropped.
        if (mInMeetingHelper == null || mInMeetingHelper.getConfHelper() == null) {
            return;
        }
        mInMeetingHelper.getConfHelper().handleConfEnded(result, info);
    }

    @Override
    protected void handleMeetingInfoChanged(MeetingInfo meetingInfo) {
        HCLog.i(TAG, " handleMeetingInfoChanged conf id: " + meetingInfo.getConfId());
        // A one-time deferred permission check that runs on the first meeting-info change after
        // initViews stored an action, unless the user has already tapped the mic.
        if (actionForCheckPermission == null || hasClickedMic) {
            return;
        }

        // Returning to a conference or answering an incoming call or conference skips the check.
        // The action is not cleared on this path, so later changes return here too.
        if (actionForCheckPermission.equals(ConfRouter.ACTION_RETURN_TO_CONF)
            || actionForCheckPermission.equals(ConfRouter.ACTION_NEW_INCOMING_CALL)
            || actionForCheckPermission.equals(ConfRouter.ACTION_NEW_INCOMING_CONF)) {
            return;
        }
        HCLog.i(TAG, "check Permission:" + actionForCheckPermission);
        checkPermission();
        // 只检查一次权限
        actionForCheckPermission = null;
    }

    @Override
    protected void handleOnSelfRoleChanged(ConfRole role) {
        HCLog.i(TAG, " handleSelfRoleChanged conf confRole: " + role);

        // 全体静音时未请求麦克风权限，若在限定时间内成为主持人，则重新检查一次权限
        if (role == ConfRole.ROLE_HOST && inForbiddenAudioForAllMuteReasonState) {
            // Example: the flag is set at time t and the host role arrives at t+600 ms; 600 is not
            // above 1000, so the check runs and the flag is cleared. At t+1500 ms it returns here
            // and the flag stays set.
            if (System.currentTimeMillis() - inForbiddenAudioForAllMuteReasonStateStart > MAX_WAIT_ROLE_CHANGED_DELAY) {
                HCLog.i(TAG, "ROLE_HOST late for max delay");
                return;
            }
            HCLog.i(TAG, "check Permission while  inForbiddenAudioForAllMuteReasonState");
            checkPermission();
            inForbiddenAudioForAllMuteReasonState = false;
        }
    }

    @Override
    public void handleCallEnded(CallRecordInfo recordInfo) {
        // Passes the call record on only while the call helper exists.
        if (mInMeetingHelper == null || mInMeetingHelper.getCallHelper() == null) {
            return;
        }
        mInMeetingHelper.getCallHelper().handleCallEnded(recordInfo);
    }

    private void enableOrientationListener(boolean enable) {
        // Does nothing once the view reference is null.
        if (mInMeetingView != null) {
            mInMeetingView.enableOrientationListener(enable);
        }
    }

    private void initViews(Intent intent) {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " initViews mInMeetingHelper is null ");
            return;
        }
        // The login setting loads on a sub-thread, so serverAddress is filled asynchronously and
        // may still hold its initial value if AR callbacks arrive first.
        LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(loginSetting -> {
                    serverAddress = loginSetting.getServerAddress();
                },
                throwable -> HCLog.i(TAG, "failed to get loginSetting"));
        // The speaker button reflects the current audio route before the call or conference
        // initialisers run.
        initSpeakerBtn();
        if (intent != null && intent.getAction() != null) {
            // The action is kept for handleMeetingInfoChanged and for the camera and mic grant
            // handlers, which treat ACTION_START_CALL on its own.
            actionForCheckPermission = intent.getAction();
            // An outgoing call checks permissions right away instead of waiting for meeting info.
            if (ConfRouter.ACTION_START_CALL.equals(actionForCheckPermission)) {
                checkPermission();
            }
        }
        // 优先进行呼叫界面的初始化
        if (initCallViews(intent)) {
            return;
        }

        // 会议界面初始化
        if (initConfViews(intent)) {
            return;
        }

        // Reached only when neither initialiser claimed the intent: a missing intent or action, or
        // an unmatched action during a conference. All floating windows are removed and the screen
        // is restored from the live call, or otherwise from the conference and waiting room.
        FloatWindowsManager floatWindowsManager = FloatWindowsManager.getInstance();
        floatWindowsManager.removeAllFloatWindow(Utils.getApp());
        if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
        } else {
            mInMeetingHelper.getConfHelper().returnConfInitData(intent);
            mInMeetingHelper.getWaitingRoomHelper().returnConfInitData();
        }
    }

    private void checkPermission() {
        // Works out the needed permission type on a sub-thread, then requests it on the main
        // thread. An empty type means nothing needs asking.
        getRequestPermissionType().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(requestPermissionType -> {
                if (TextUtils.isEmpty(requestPermissionType)) {
                    HCLog.i(TAG, "requestPermissionType is empty");
                    return;
                }
                if (mInMeetingView == null) {
                    HCLog.i(TAG, "mInMeetingView is null");
                    return;
                }

                // The request is passed to doRequestPermission as a callback instead of being
                // started here directly.
                doRequestPermission(() -> requestPermissions(requestPermissionType));
            }, error -> HCLog.e(TAG, "checkPermission:" + error.toString()));
    }

    private void requestPermissions(String requestPermissionType) {
        // Grant and deny take the same path. handlePermissionResult checks each permission itself,
        // so a partial grant of a combined request still opens the granted device, and
        // onNextRequestPermission is called in both cases.
        PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(),
            requestPermissionType, false, new CLPPermissionGrentListener() {
                @Override
                public void onGrant() {
                    handlePermissionResult(requestPermissionType);
                    onNextRequestPermission();
                }

                @Override
                public void onDeny() {
                    handlePermissionResult(requestPermissionType);
                    onNextRequestPermission();
                }
            });
    }

    /**
     * 获取"进入会议时，是否需要请求权限"
     *
     * @return 事件 - 请求权限的类型
     */
    private Observable<String> getRequestPermissionType() {
        // Zips the stored turn-on-mic and turn-on-camera preferences into one permission type
        // string; it also reads the live all-mute state and role.
        return Observable.zip(HWMBizSdk.getConfSysDaoApi().isTurnOnMic(),
            HWMBizSdk.getConfSysDaoApi().isTurnOnCamera(), (isTurnOnMic, isTurnOnCamera) -> {
                boolean isConfAllMuted = NativeSDK.getConfStateApi().getConfIsAllMuted();
                HCLog.i(TAG, "isConfAllMuted " + isConfAllMuted);
                ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
                HCLog.i(TAG, "selfRole " + selfRole);
                // Audio is needed when the mic preference is on, the permission is missing, and
                // the meeting is not all muted or this user is host.
                boolean audioPermissionNeeded = (!isConfAllMuted
                    || selfRole == ConfRole.ROLE_HOST)
                    && isTurnOnMic
                    && !PermissionUtil.hasPermission("AUDIO_PERMISSION");

                // Example: all muted, role attendee, mic preference on, no audio permission. Audio
                // is not needed, so the all-mute flag and its start time are stored for
                // handleOnSelfRoleChanged.
                if (!audioPermissionNeeded && isTurnOnMic
                    && !PermissionUtil.hasPermission("AUDIO_PERMISSION") && isConfAllMuted) {
                    // 因全体静音未请求麦克风权限时进行标识，在身份变更通知时再处理麦克风
                    inForbiddenAudioForAllMuteReasonState = true;
                    inForbiddenAudioForAllMuteReasonStateStart = System.currentTimeMillis();
                }
                // The camera is needed when its preference is on and the permission is missing;
                // mute state and role do not affect it.
                boolean cameraPermissionNeeded = isTurnOnCamera
                    && !PermissionUtil.hasPermission("CAMERA_PERMISSION");
                // Combines the two results into one of four strings. For example, audio not needed
                // and camera needed gives CAMERA_PERMISSION.
                if (audioPermissionNeeded && cameraPermissionNeeded) {
                    return "AUDIO_AND_CAMERA_PERMISSION";
                } else if (audioPermissionNeeded) {
                    return "AUDIO_PERMISSION";
                } else if (cameraPermissionNeeded) {
                    return "CAMERA_PERMISSION";
                } else {
                    return "";
                }
            });
    }

    private void handlePermissionResult(String requestPermissionType) {
        // Each device is handled when the request covered it and its permission is now held. A
        // camera-only request never touches the mic, an audio-only request never touches the
        // camera, and the combined string passes both checks.
        if (!TextUtils.equals(requestPermissionType, "AUDIO_PERMISSION")
            && PermissionUtil.hasPermission("CAMERA_PERMISSION")) {
            handleCameraPermissionGrant();
        }
        if (!TextUtils.equals(requestPermissionType, "CAMERA_PERMISSION")
            && PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
            handleMicPermissionGrant();
        }
    }

    private void handleCameraPermissionGrant() {
        // For an outgoing call the camera opens at once, before any conference checks.
        if (ConfRouter.ACTION_START_CALL.equals(actionForCheckPermission)) {
            HCLog.i(TAG, "action start call, open camera.");
            mInMeetingHelper.getDeviceHelper().openCamera(true);
            return;
        }
        // Outside a conference nothing more is done after the grant.
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "isSetCameraOn true and has permission, is InConf is false");
            return;
        }
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        // When the meeting does not allow attendees to open cameras, only a host or co-host goes
        // on.
        if (!NativeSDK.getConfStateApi().getIsAllowOpenCamera()
            && confRole != ConfRole.ROLE_COHOST && confRole != ConfRole.ROLE_HOST) {
            HCLog.i(TAG, "isSetCameraOn true and has permission, but IsAllowOpenCamera is false");
            return;
        }
        // Low video bandwidth keeps the camera closed even with the permission held.
        if (ConfUIConfig.getInstance().isLowVideoBw()) {
            HCLog.i(TAG, "isSetCameraOn true and has permission, but in lowVideoBw");
            return;
        }
        mInMeetingHelper.getDeviceHelper().openCamera(true);
    }

    private void handleMicPermissionGrant() {
        // For an outgoing call the mic is unmuted locally at once.
        if (ConfRouter.ACTION_START_CALL.equals(actionForCheckPermission)) {
            HCLog.i(TAG, "action start call, open mic.");
            mInMeetingHelper.getDeviceHelper().setLocalMicMute(false);
            return;
        }
        // A SIM call in progress leaves the mic as it is.
        if (ConfUIConfig.getInstance().isSimInComing()) {
            HCLog.w(TAG, " handleMicPermissionGrant now is in sim call ");
            return;
        }

        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "isSetMicOn true and has permission, is InConf is false");
            return;
        }

        boolean isWeb = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        boolean isAttendeeViewDisable = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isAllow = NativeSDK.getConfStateApi().getSelfAllowSpeak();
        // A webinar audience member keeps the mic closed while the attendee view is paused or
        // while not allowed to speak.
        if (isWeb && isAudience && isAttendeeViewDisable) {
            HCLog.i(TAG, "isSetMicOn true and has permission, but Microphone is"
                + " unavailable because attendee view has been disabled.");
            return;
        }
        if (isWeb && isAudience && !isAllow) {
            HCLog.i(TAG, "isSetMicOn true and has permission, but Microphone is"
                + " unavailable because isAllowSpeak is false.");
            return;
        }
        //有权限
        NativeSDK.getDeviceMgrApi().enableLocalAudio(AudioIOType.AUDIO_IO_TYPE_INPUT, true);
        // Audio input is enabled first. Unmuting then goes through the conference helper when in a
        // conference with a non-empty attendee list, otherwise through the local device mute.
        List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
        if (NativeSDK.getConfMgrApi().isInConf() && attendeeList != null && attendeeList.size() != 0) {
            mInMeetingHelper.getConfHelper().muteSelf(false);
        } else {
            mInMeetingHelper.getDeviceHelper().setLocalMicMute(false);
        }
    }

    /**
     * 初始化扬声器按钮
     */
    private void initSpeakerBtn() {
        if (mInMeetingView != null) {
            // The route is read from the SDK each time, so the button matches the live state.
            AudioRouteType audioRouteType = NativeSDK.getDeviceMgrApi().getAudioRoute();
            HCLog.i(TAG, " initSpeakerBtn audioRouteType: " + audioRouteType);
            mInMeetingView.updateSpeakerBtn(audioRouteType);
        }
    }

    private boolean initConfViews(Intent intent) {
        // Returns true when it claimed the intent. Before branching, the toolbar is reset: the AR
        // camera menu is hidden and the video button shown.
        if (intent != null && intent.getAction() != null) {
            //初始化
            mInMeetingView.setToolbarMenuVisibility(R.id.hwmconf_inmeeting_ar_camera_menu, View.GONE);
            mInMeetingView.setToolbarMenuVisibility(R.id.hwmconf_inmeeting_video_btn, View.VISIBLE);
            String action = intent.getAction();
            //是否在会中
            if (NativeSDK.getConfStateApi().getConfIsConnected()) {
                // A connected conference restores its data whatever the action is, ahead of every
                // action check below.
                HCLog.i(TAG, " initConfViews conf is connected ");
                mInMeetingHelper.getConfHelper().returnConfInitData(intent);
                mInMeetingHelper.getWaitingRoomHelper().returnConfInitData();
                return true;
            }

            //来电初始化
            if (action.equals(ConfRouter.ACTION_NEW_INCOMING_CONF)) {
                // An incoming conference invitation sets up the incoming view from the intent.
                mInMeetingHelper.getConfHelper().incomingConfInitData(intent);
                return true;
            }

            //入会初始化
            if (action.equals(ConfRouter.ACTION_JOIN_BY_VMR)
                || action.equals(ConfRouter.ACTION_JOIN_BY_ID)
                || action.equals(ConfRouter.ACTION_JOIN_CONF_ONE_KEY)) {
                // Each join action sets up the join flow and refreshes the waiting count view.
                mInMeetingHelper.getConfHelper().joinConfInitData(intent);
                mInMeetingHelper.getWaitingRoomHelper().updateWaitingCountView();
                return true;
            }

            //回到会议初始化
            if (action.equals(ConfRouter.ACTION_RETURN_TO_CONF) && NativeSDK.getConfMgrApi().isInConf()) {
                // Return-to-conference is only taken while the SDK reports the user in a
                // conference.
                mInMeetingHelper.getConfHelper().returnConfInitData(intent);
                mInMeetingHelper.getWaitingRoomHelper().returnConfInitData();
                return true;
            }

            //开启会议初始化
            if (action.equals(ConfRouter.ACTION_START_CONF)) {
                mInMeetingHelper.getConfHelper().startConfInitData(intent);
                // The waiting count view is refreshed only once starting has put the user in a
                // conference.
                if (NativeSDK.getConfMgrApi().isInConf()) {
                    mInMeetingHelper.getWaitingRoomHelper().updateWaitingCountView();
                }
                return true;
            }

            //匿名入会初始化
            if (action.equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                // Anonymous joins set up their own flow from the intent.
                mInMeetingHelper.getConfHelper().anonymousJoinConfInitData(intent);
                return true;
            }

            //是否在开会
            if (!NativeSDK.getConfMgrApi().isInConf()) {
                // Any other action outside a conference closes the screen through justFinish and
                // still reports the intent as handled.
                if (mInMeetingView != null) {
                    mInMeetingView.justFinish();
                }
                return true;
            }
            // An unmatched action during a conference returns false, which sends initViews to its
            // fallback.
            return false;
        } else {
            HCLog.e(TAG, " initConfViews intent or intent.getAction() is null ");
            return false;
        }
    }

    private boolean initCallViews(Intent intent) {
        // A missing intent or action leaves the decision to initConfViews.
        if (intent == null || intent.getAction() == null) {
            HCLog.e(TAG, " initCallViews intent or intent.getAction() is null ");
            return false;
        }
        String action = intent.getAction();

        //是否在通话中
        if (PrivateNativeSDK.getPrivateCallApi().isCallConnected()) {
            // A connected call wins over any action.
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
            return true;
        }

        //来电初始化
        if (action.equals(ConfRouter.ACTION_NEW_INCOMING_CALL)) {
            // An incoming call sets up the incoming view from the intent.
            mInMeetingHelper.getCallHelper().incomingCallInitData(intent);
            return true;
        }

        //去电初始化
        if (action.equals(ConfRouter.ACTION_START_CALL)) {
            mInMeetingHelper.getCallHelper().startCallInitData(intent);
            return true;
        }

        //CTD去电初始化
        if (action.equals(ConfRouter.ACTION_START_CTD)) {
            mInMeetingHelper.getCallHelper().startCTDCallInitData(intent);
            return true;
        }

        //指定action 并且指定在通话中
        if (action.equals(ConfRouter.ACTION_RETURN_TO_CONF) && PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            // Return-to-conference maps to the call only while a call is active.
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
            return true;
        }

        // False lets initConfViews try the conference actions.
        return false;
    }

    // 设置会议是否在通话合并中
    public void setIsDoingTransToConf(boolean isDoingTransToConf) {
        // Writes the static flag that all presenter instances share.
        InMeetingPresenter.isDoingTransToConf = isDoingTransToConf;
    }

    /**
     * Static, so it outlives a single presenter. onClickInvite sets it before the
     * call-to-conference transfer and onDestroy resets it to false.
     */
    static boolean isDoingTransToConf = false;

    /**
     * PIP 浮窗返回会议
     */
    public void floatWindowReturnConf() {
        mInMeetingHelper.getConfHelper().floatWindowReturnConf();
    }

    /**
     * 设置摄像头旋转角
     *
     * @param cameraAngle 摄像头旋转角
     */
    public void setCameraAngle(int cameraAngle) {
        mInMeetingHelper.getDeviceHelper().setCameraAngle(cameraAngle);
    }

    /**
     * 初始化页面数据 （新的intent）
     *
     * @param intent 　Intent的对象
     */
    public void initDataWithIntent(Intent intent) {
        // A null intent skips everything, including EventBus and AR-callback registration.
        if (intent == null) {
            return;
        }
        // Both extras default to false when absent.
        isPush = intent.getBooleanExtra("isPush", false);
        isHiCarMode = intent.getBooleanExtra("isHiCarMode", false);
        initViews(intent);

        // 注册 EventBus
        EventBus.getDefault().register(this);
        // Registration comes after initViews, so no subscriber runs during view initialisation.
        // Sticky events posted earlier are delivered at the moment of registering.
        PrivateNativeSDK.getPrivateConfArAssistApi().addPrivateConfArAssistNotifyCallback(
            mPrivateConfArAssistNotifyCallback);
    }

    /**
     * 启动屏幕共享
     *
     * @param resultIntent 共享结果
     */
    public void startShareScreen(Intent resultIntent) {
        // Passes the screen-capture result intent to the share helper.
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getShareHelper().startShareScreen(resultIntent);
        }
    }

    /**
     * deal the returned contact data
     *
     * @param intent intent
     */
    public void returnContactsData(Intent intent) {
        // Contact picker results go to the shared add-attendees component.
        ConfUI.getInstance().getAddAttendees().dealContactSelect(intent);
    }

    /**
     * onActivityResult
     *
     * @param requestCode 请求返回代码
     * @param resultCode 结果码
     * @param data intent 数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed unchanged to the same add-attendees component.
        ConfUI.getInstance().getAddAttendees().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (mInMeetingHelper != null && mInMeetingView != null) {
            // In a call the participant button becomes an invite button. In a conference it shows
            // the lock or normal icon with the participant text; when both hold, the conference
            // state is set last and wins.
            if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
                mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_participant_add);
                mInMeetingView.setParticipantBtnText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str));
            }
            if (NativeSDK.getConfMgrApi().isInConf()) {
                if (ConfUIConfig.getInstance().isConfLocked()) {
                    mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participan_lock);
                } else {
                    mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participant);
                }

                mInMeetingView.setParticipantBtnText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str));
                // A share click deferred in ConfUIConfig runs once here; the flag is cleared
                // before onClickShare runs.
                if (ConfUIConfig.getInstance().isNeedClickShare()) {
                    ConfUIConfig.getInstance().setNeedClickShare(false);
                    onClickShare();
                }
            }

            // Camera mode follows the HiCar extra on every resume.
            mInMeetingHelper.getDeviceHelper().setCameraMode(isHiCarMode);
            updateMoreRedPointVisible();
            // A webinar refreshes the audience size shown before the meeting, using the current
            // role strategy.
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                ShowAudienceSizeInfo audienceSizeInfo = NativeSDK.getConfStateApi().getAudienceSizeInfo();
                ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, audienceSizeInfo);
            }
            initMessageNum();
            // The inactive-resource prompt goes to a webinar host when commercial status is
            // inactive and the prompt has not been closed.
            if (NativeSDK.getConfStateApi().getCommercialStatus() == CommercialStatusType.COMMERCIAL_STATUS_INACTIVE
                && ConfUIConfig.getInstance().isWebinarHost()
                && !ConfUIConfig.getInstance().isCloseInactiveDialog()) {
                mInMeetingView.updateResourceInactivePromptStatus(false);
            }
        }
        // Floating window logic runs even without helper or view, and before the base onResume.
        InMeetingUtils.doFloatWindowLogic();
        super.onResume();
    }

    /**
     * Audio-route permission requests are forwarded to the base handler on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeAudioRouterRequestPermissionEvent(AudioRouterRequestPermissionEvent blueToothEvent) {
        HCLog.i(TAG, "got AudioRouterRequestPermissionEvent");
        onReceiveAudioRouterRequestBlueToothEvent(blueToothEvent);
    }

    @Override
    public void onStop() {
        // Page state is recorded first, whether or not watch requests are cancelled below.
        recordDataForShowFloatWindow();
        // Watch requests are only cancelled while no HiCar activity is current.
        if (HCActivityManager.getInstance().getHiCarCurActivity() == null) {
            // A stopped screen that is not the latest InMeetingActivity returns early, so an older
            // instance cannot cancel the newer one's watch requests.
            if (mInMeetingView != null
                && !ConfUIState.getInstance().isLatestInMeetingActivity((Activity) mInMeetingView)) {
                HCLog.e(TAG, "not latest meeting ui, just return");
                return;
            }
            HCLog.i(TAG, "in meeting view is invisible, cancel all watch requests "
                + mInMeetingView.getActivity() + " " + this);
            if (!FloatWindowsManager.getInstance().isVideoFloatMode()) {
                // An empty list passed to generalWatch cancels all watch requests, as the log line
                // above says. In video float mode they are kept.
                NativeSDK.getConfCtrlApi().generalWatch(new ArrayList<>());
            } else {
                HCLog.i(TAG, "no need to cancel watch in floating mode");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        // Reacts only when the app goes to background while an in-meeting view is the current
        // activity.
        if (state.getState() == ApplicationState.State.BACKGROUND
            && (HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView)) {
            // Records page state unless onStop already did so in this pause cycle.
            if (!isReCordData) {
                recordDataForShowFloatWindow();
            }
            KeyguardManager mKeyguardManager = (KeyguardManager) (Utils.getResContext())
                .getSystemService(Context.KEYGUARD_SERVICE);
            // The floating window is shown only when the keyguard is not restricting input.
            boolean isKeyguardLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
            HCLog.i(TAG, "subscribeApplicationState isKeyguardLocked = " + isKeyguardLocked);
            if (!isKeyguardLocked) {
                FloatWindowsManager floatWindowsManager = FloatWindowsManager.getInstance();
                floatWindowsManager.showFloatWindow();
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeInviteShareState(InviteShareState inviteShareState) {
        // Removing the sticky event first means it is handled once, not again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(inviteShareState);

        if (mInMeetingView == null) {
            HCLog.i(TAG, " subscribeInviteShareState mInMeetingView is null ");
            return;
        }

        // An invite without the dialog flag starts sharing directly; with the flag the user is
        // asked first; no invite does nothing.
        if (inviteShareState.isInviteShare() && !inviteShareState.isShowInviteShareDialog()) {
            onClickShare();
        } else if (inviteShareState.isInviteShare()) {
            showInviteShareDialog();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeInviteTokenState(TokenInvalidState tokenInvalidState) {
        if (tokenInvalidState == null) {
            return;
        }
        // Only a token created by another site finishes the screen and routes elsewhere. This
        // sticky event is not removed.
        if ("tokenCreateByOtherSite".equals(tokenInvalidState.getTokenError())) {
            mInMeetingView.setFinishAndRouteOthers(true);
        }
    }

    /**
     * 拒绝对方的共享邀请
     */
    public void doRejectInviteShare() {
        HCLog.i(TAG, "doRejectInviteShare");
        // Sends a refusal, with false as the accept argument and 0 as the second argument.
        NativeSDK.getConfCtrlApi().answerInviteShare(
            false,
            0,
            new SdkCallback<InviteShareResult>() {
                @Override
                public void onSuccess(InviteShareResult inviteShareResult) {
                    HCLog.i(TAG, "answerInviteShare success isAccept: " + false);
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.i(TAG, "answerInviteShare failed isAccept: " + false);
                    // Toast text is the SDK error message, or a generic reject-failed text when
                    // that is empty. A timeout replaces both with a timeout text, shown for 5000
                    // ms.
                    String tips = ErrorMessageFactory.create(sdkerr);
                    if (StringUtil.isEmpty(tips)) {
                        tips = Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_fail_tips);
                    }
                    if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        tips = Utils.getResContext()
                            .getString(
                                com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_timeout_tips);
                    }
                    ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(tips)
                        .setmDuration(5000)
                        .showToast();
                }
            }
        );
    }

    @Override
    public void onPause() {
        // Clearing the flag lets the next onStop or background event capture page state again.
        isReCordData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag becomes true only when isNormalFinish was cleared by a route to chat.
        ConfUIConfig.getInstance().setForegroundHideFloatView(!isNormalFinish);
        if (mInMeetingHelper != null) {
            // Each helper removes its listener and is then destroyed. The chat helper follows the
            // same chat condition as in the constructor, and the waiting-room helper only removes
            // its listener.
            mInMeetingHelper.getConfHelper().removeListener();
            mInMeetingHelper.getConfHelper().destroy();
            mInMeetingHelper.getCallHelper().removeListener();
            mInMeetingHelper.getCallHelper().destroy();
            mInMeetingHelper.getShareHelper().removeListener();
            mInMeetingHelper.getShareHelper().destroy();
            mInMeetingHelper.getDeviceHelper().removeListener();
            mInMeetingHelper.getDeviceHelper().destroy();
            mInMeetingHelper.getDataConfHelper().removeListener();
            mInMeetingHelper.getDataConfHelper().destroy();
            mInMeetingHelper.getCommonHelper().removeListener();
            mInMeetingHelper.getCommonHelper().destroy();
            if (TupConfig.isNeedConfChat()) {
                mInMeetingHelper.getChatHelper().removeListener();
                mInMeetingHelper.getChatHelper().destroy();
            }
            mInMeetingHelper.getWaitingRoomHelper().removeListener();
        }
        if (mInMeetingView != null) {
            mInMeetingView.setToolbarVisibility(View.GONE);
            mInMeetingView.unRegisterProximityMonitoring();
            // The view is cleared here, so SDK and dialog callbacks that arrive later see null.
            mInMeetingView = null;
        }
        // Resets the static transfer flag so the next screen starts without a transfer in
        // progress.
        isDoingTransToConf = false;
        enableOrientationListener(false);
        // Stops the landscape popup's orientation listener if the popup is still open when the
        // page is destroyed.
        if (interpretOrientationListener != null) {
            interpretOrientationListener.disable();
        }
        // Removing the interpretation callback here covers every landscape open that added it.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        mInMeetingHelper = null;
        // Drops the cached contact selection kept under "contactSelected".
        PageCutCacheUtil.getInstance().clear("contactSelected");

        // 去除 EventBus
        EventBus.getDefault().unregister(this);
        SimCallStateHelper.getInstance().setListener(null);
        // If the howling mute is still active, its finish time is recorded in ConfUIState.
        if (ConfUIState.getInstance().isOnHowlingMuteState()) {
            ConfUIState.getInstance().setShowHowlingMuteFinishTime(System.currentTimeMillis());
        }
        PrivateNativeSDK.getPrivateConfArAssistApi().removePrivateConfArAssistNotifyCallback(
            mPrivateConfArAssistNotifyCallback);
    }

    /**
     * 返回键处理
     */
    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        // Anonymous users treat back exactly like the leave button.
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            HCLog.i(TAG, " now is anonymous, redirect to leave click ");
            onClickLeave();
            return;
        }
        if (mInMeetingHelper != null) {
            // The call helper takes back presses during a call, the conference helper otherwise.
            if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
                mInMeetingHelper.getCallHelper().onBackPressed();
            } else {
                mInMeetingHelper.getConfHelper().onBackPressed();
            }
        }
    }

    @Override
    public void onCloseQosLayout() {
        if (mInMeetingHelper != null) {
            // Closing the QoS layout goes through the common helper.
            mInMeetingHelper.getCommonHelper().closeQos();
        }
    }

    @Override
    public void onClickMic() {
        HCLog.i(TAG, " userClick mic ");
        // During a SIM call a 2000 ms toast explains that the mic cannot be used.
        if (ConfUIConfig.getInstance().isSimInComing()) {
            HCLog.w(TAG, " onClickMic now is in sim call ");
            String tip = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_microphone_enable_oncall);
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(tip)
                .setmDuration(2000)
                .showToast();
            return;
        }
        boolean isWeb = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        boolean isAttendeeViewDisable = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isAllow = NativeSDK.getConfStateApi().getSelfAllowSpeak();
        // A webinar audience member with a paused attendee view gets a 5000 ms toast and the mic
        // stays as it is.
        if (isWeb && isAudience && isAttendeeViewDisable) {
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_pause_and_unable_mic))
                .setmDuration(5000)
                .showToast();
            return;
        }
        // A webinar audience member not allowed to speak gets a toast. If the howling mute is
        // active it is lifted: the speaker is unmuted, the mic and speaker buttons refreshed, and
        // the howling tip hidden.
        if (isWeb && isAudience && !isAllow) {
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_disabled_mic))
                .setmDuration(5000)
                .showToast();
            if (ConfUIState.getInstance().isOnHowlingMuteState()) {
                ConfUIState.getInstance().setOnHowlingMuteState(false);
                SDKERR code = NativeSDK.getDeviceMgrApi().muteSpeaker(false);
                HCLog.i(TAG, "open speaker by toolbar button " + code);
                mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
                mInMeetingView.reloadSpeakerBtn();
                mInMeetingView.hideInMeetingTopDialog(DialogUsageType.MEETING_HOWLING_MUTE_TIPS);
            }
            return;
        }
        if (mInMeetingHelper != null) {
            // With audio permission the mic toggles now. Otherwise it toggles only after a grant,
            // and a deny only logs.
            if (PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                openOrCloseMic();
            } else {
                PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(),
                    "AUDIO_PERMISSION", new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            HCLog.i(TAG, "checkAndRequestPermission granted");
                            openOrCloseMic();
                        }

                        @Override
                        public void onDeny() {
                            HCLog.e(TAG, "checkAndRequestPermission onDeny");
                        }
                    });
            }
        }
        // Set only after the checks above pass, so an early return leaves the deferred permission
        // check active.
        hasClickedMic = true;
    }

    private void openOrCloseMic() {
        // Toggles from the current state: an open mic gets muted, and a closed mic first has audio
        // input enabled and is then unmuted.
        boolean isOpenedMic = NativeSDK.getDeviceMgrApi().getMicState();
        List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
        if (!isOpenedMic) {
            HCLog.i(TAG, "open mic and enable audio input");
            NativeSDK.getDeviceMgrApi().enableLocalAudio(AudioIOType.AUDIO_IO_TYPE_INPUT, true);
        }
        // UT status is 1 when the mic was open before the tap.
        addUTUiUserClickWithStatus(Utils.getApp().getResources()
                .getResourceEntryName(R.id.hwmconf_inmeeting_mic_btn), isOpenedMic);
        // Conference mute needs a non-empty attendee list; otherwise the local device mute is
        // used.
        if (NativeSDK.getConfMgrApi().isInConf() && attendeeList != null && attendeeList.size() != 0) {
            mInMeetingHelper.getConfHelper().muteSelf(isOpenedMic);
        } else {
            mInMeetingHelper.getDeviceHelper().setLocalMicMute(isOpenedMic);
        }
    }

    @Override
    public void onClickCamera() {
        if (mInMeetingHelper != null) {
            // This flag is true when the camera is not on. Then openCamera runs the allow-camera
            // and permission checks; when the camera is on, the device helper gets false. UT
            // status is 1 when the camera was on.
            boolean isCameraOpen = NativeSDK.getDeviceMgrApi().getCameraState() != DeviceStatus.DEVICE_ON;
            addUTUiUserClickWithStatus(Utils.getApp().getResources()
                .getResourceEntryName(R.id.hwmconf_inmeeting_video_btn), !isCameraOpen);
            if (isCameraOpen) {
                openCamera(null);
            } else {
                mInMeetingHelper.getDeviceHelper().openCamera(isCameraOpen);
            }
        }
    }

    private void openCamera(IHwmCallback<Boolean> callback) {
        // Opens the camera after role and permission checks. The callback runs only when the
        // camera is actually opened.
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        // In a conference that does not allow attendee cameras, a non-host and non-co-host user
        // gets a dialog instead. Its second button raises the hand, or just confirms when a hand
        // is already up.
        if (NativeSDK.getConfMgrApi().isInConf() && !NativeSDK.getConfStateApi().getIsAllowOpenCamera()
            && selfRole != ConfRole.ROLE_COHOST && selfRole != ConfRole.ROLE_HOST) {
            boolean handsUp = NativeSDK.getConfStateApi().getSelfHandup();
            String twoTips = handsUp
                ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_confirm)
                : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_handup);
            mInMeetingView.showBaseDialog(
                Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_host_not_allow_open_video),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, button, which) -> {
                    Foundation.getUTHandle().addUTUiUserClick("InMeeting", "unallow_open_camera_cancel", null);
                    dialog.dismiss();
                }, twoTips, (dialog, button, which) -> {
                    Foundation.getUTHandle().addUTUiUserClick("InMeeting", "unallow_open_camera_confirm", null);
                    if (!handsUp) {
                        onClickHands();
                    }
                    dialog.dismiss();
                });
            return;
        }
        // On grant with low video bandwidth only a failure toast appears and the callback is
        // skipped. A deny only logs.
        PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(),
            "FRONT_CAMERA_PERMISSION", new CLPPermissionGrentListener() {
                @Override
                public void onGrant() {
                    HCLog.i(TAG, "checkAndRequestPermission onGrant");
                    if (ConfUIConfig.getInstance().isLowVideoBw()) {
                        mInMeetingView.showToast(Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_enable_camera_failed),
                            2000, Gravity.CENTER);
                    } else {
                        mInMeetingHelper.getDeviceHelper().openCamera(true);
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }
                }

                @Override
                public void onDeny() {
                    HCLog.e(TAG, "checkAndRequestPermission onDeny");
                }
            });
    }

    private void updateMoreRedPointVisible() {
        boolean isInConf = NativeSDK.getConfMgrApi().isInConf();
        // The More red point is refreshed only in a conference.
        if (mInMeetingHelper != null && isInConf) {
            mInMeetingHelper.getDeviceHelper().showMoreRedPoint();
        }
    }

    @Override
    public void onClickShare() {
        if (mInMeetingHelper != null) {
            // Share clicks go to the share helper, which decides start or stop.
            mInMeetingHelper.getShareHelper().onClickShare();
        }
    }

    public void checkPermissionForScreenShare() {
        if (mInMeetingHelper != null) {
            // Passes the screen-share permission check to the share helper.
            mInMeetingHelper.getShareHelper().checkPermissionForScreenShare();
        }
    }

    @Override
    public void onClickParticipant() {
        if (mInMeetingView != null) {
            mInMeetingView.goRouteParticipantActivity();
        }
    }

    @Override
    public void onClickInvite() {
        // Taps are ignored while a transfer is already running.
        if (isDoingTransToConf) {
            HCLog.i(TAG, "The conf is being transferred.");
            return;
        }
        if (mInMeetingView == null) {
            return;
        }
        // Only a connected call starts a transfer. The flag is set before the picker opens; a
        // failure shows a toast and calls setIsDoingTransToConf(false) on the view, and success
        // does nothing here.
        if (PrivateNativeSDK.getPrivateCallApi().isCallConnected()) {
            mInMeetingView.unRegisterProximityMonitoring();
            isDoingTransToConf = true;
            ParticipantPresenter.addAttendeesPageInCall(mInMeetingView.getActivity(), new SdkCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.i(TAG, " handleCallTransToConfResult retCode: " + sdkerr);
                    if (mInMeetingView == null) {
                        return;
                    }
                    String message = ErrorMessageFactory.create(sdkerr);
                    // Blank SDK error text falls back to the generic transfer-failure message, and
                    // the toast lasts 3000 ms.
                    if (StringUtil.isBlank(message)) {
                        message = Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_error_trans_to_conf_fail);
                    }
                    mInMeetingView.showToast(message, 3000, Gravity.CENTER);
                    mInMeetingView.setIsDoingTransToConf(false);
                }
            });
        }
    }

    @Override
    public void onClickCopy(String number) {
        // Spaces are removed before copying, e.g. "123 456 789" becomes "123456789". A null number
        // is passed on as null.
        String clipNumber = number;
        if (clipNumber != null) {
            clipNumber = clipNumber.replace(" ", "");
        }
        ClipboardUtil.doCopy(clipNumber, Utils.getApp());
        if (mInMeetingView != null) {
            mInMeetingView.showToast(
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_id_copied), 2000,
                Gravity.CENTER);
        }
    }

    @Override
    public void onClickChat() {
        if (mInMeetingView != null) {
            // Leaving for chat marks this as not a normal finish, which onDestroy turns into
            // hiding the floating view in the foreground.
            isNormalFinish = false;
            mInMeetingView.goRouteConfMsgActivity();
        }
    }

    @Override
    public void onClickHands() {
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        // userId falls back to 0 when self constant info is missing. The request sends the
        // negation of the current hand state.
        int userId = selfConstantInfo != null ? selfConstantInfo.getUserId() : 0;
        boolean isSelfHandUp = NativeSDK.getConfStateApi().getSelfHandup();
        //自己的id 和 举手的状态
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().handleRaiseHandsUp(userId, !isSelfHandUp);
        }
    }

    @Override
    public void onClickShareConfLink() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        ConfInfo confInfo = ConfInfo.newInstance(meetingInfo);
        if (mInMeetingView != null) {
            // Webinar links drop the guest URI and password and use the audience share type.
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                confInfo.setConfGuestUri("");
                confInfo.setConfPwd("");
                mInMeetingView.showSharePopWindow(confInfo, ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE);
            } else {
                mInMeetingView.showSharePopWindow(confInfo, ShareTypeEnum.SHARE_IN_CONF);
            }
        }
    }

    @Override
    public void onClickAudienceJoin() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().onClickAudienceJoin();
        }
    }

    @Override
    public void onClickInviteBubbleTips() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        ConfInfo confInfo = ConfInfo.newInstance(meetingInfo);
        if (mInMeetingView != null) {
            //会中分享邀请
            if (ConfUI.isSupportShareInvite()) {
                showSharePopWindow(ShareTypeEnum.SHARE_IN_ADDRESS_INVITE);
                HCLog.i(TAG, "isSupportShareInvite true");
                return;
            }
            mInMeetingView.showSharePopWindow(confInfo, ShareTypeEnum.SHARE_IN_ADDRESS_INVITE);
        }
    }

    @Override
    public void onClickBubbleTips() {
        // 未作处理
    }

    private void showSharePopWindow(ShareTypeEnum shareType) {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        ConfInfo confInfo = ConfInfo.newInstance(meetingInfo);
        // In a webinar, a host or co-host who cannot switch to audience gets the guest or audience
        // choice. Everyone else gets the audience share with guest URI and password removed.
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            boolean isCanChange = NativeSDK.getConfStateApi().getSelfCanSwitchToAudience();
            if (ConfRoleUtil.isHostOrCoHostSelf() && !isCanChange) {
                showWebinarSharePopWindow(confInfo);
            } else {
                confInfo.setConfGuestUri("");
                confInfo.setConfPwd("");
                mInMeetingView.showSharePopWindow(confInfo, ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE);
            }
        } else {
            // Outside webinars the listener reads the role again at click time and opens the
            // attendee picker only for a host or co-host.
            mInMeetingView.showSharePopWindow(confInfo, shareType, ConfRoleUtil.isHostOrCoHostSelf(), v -> {
                if (ConfRoleUtil.isHostOrCoHostSelf()) {
                    handleInviteAttendee();
                }
            });
        }
    }

    private void showWebinarSharePopWindow(ConfInfo confInfo) {
        // The guest/audience choice of the popup is handled by WebinarShareItemClickListener.
        mInMeetingView.showWebinarSharePopWindow(new WebinarShareItemClickListener(this, confInfo));
    }

    /**
     * 二维码分享会议，网络研讨会不带来宾链接和密码
     */
    @Override
    public void onClickQrShare() {
        QRCodeShareModel model = new QRCodeShareModel();
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        ConfInfo confInfo = ConfInfo.newInstance(meetingInfo);
        // The QR share blanks guest URI and password when ConfInfo's own type is webinar, not
        // ConfUIConfig's type.
        if (confInfo.getConfType() == ConfType.WEBINAR) {
            confInfo.setConfGuestUri("");
            confInfo.setConfPwd("");
        }
        model.setConfInfo(confInfo);
        model.handleShareAction(Utils.getApp());
    }

    @Override
    public void onClickVoteBtn() {
        goVoteActivity();
    }

    @Override
    public void onClickVideoToAudio() {
        mInMeetingHelper.getCallHelper().switchToAudio();
    }

    @Override
    public void onClickConfSettingBtn() {
        mInMeetingView.goRouteConfSettingActivity();
    }

    /**
     * 记录数据
     */
    public void recordDataForShowFloatWindow() {
        // Synchronized so that checking and setting isReCordData happen together; the first call
        // wins until onPause clears the flag.
        synchronized (this) {
            if (isReCordData) {
                return;
            }
            if (mInMeetingView != null) {
                // Saves the current page index and fragment type for restoring later. The flag is
                // set only when the view exists, so a call without a view can be repeated.
                ConfUIConfig.getInstance().setRestorePageIndex(mInMeetingView.getViewPageCurrentItem());
                BaseFragment fragment = mInMeetingView.getCurrentFragment();
                ConfUIConfig.getInstance().setViewType(fragment);
                isReCordData = true;
            }
        }
    }

    @Override
    public void showMoreMenu(View view) {
        if (mInMeetingView != null && mInMeetingHelper != null) {
            List<PopWindowItem> itemList = mInMeetingHelper.getCommonHelper().getMoreItemList();
            // A null or empty item list shows nothing.
            if (itemList == null || itemList.size() == 0) {
                HCLog.i(TAG, "showMoreMenu itemList == null");
                return;
            }
            mInMeetingView.showPopupLayout(itemList, null,
                (item, position) -> {
                    // A click may arrive after onDestroy cleared the helper.
                    if (mInMeetingHelper == null || mInMeetingHelper.getConfHelper() == null) {
                        return;
                    }
                    SelfConstantInfo info = NativeSDK.getConfStateApi().getSelfConstantInfo();
                    String selfNumber = "";
                    NameInfo selfName = null;
                    int userId = 0;
                    // Self info falls back to an empty number, an empty name and userId 0 when the
                    // SDK has no constant info.
                    if (info != null) {
                        selfNumber = NativeSDK.getConfStateApi().getSelfConstantInfo().getNumber();
                        selfName = NativeSDK.getConfStateApi().getSelfName();
                        userId = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
                    }
                    AttendeeInfo selfInfo = new AttendeeInfo();
                    selfInfo.setNumber(selfNumber);
                    selfInfo.setName(selfName != null ? selfName.getName() : "");
                    selfInfo.setUserId(userId);
                    handleConfOrCallControl(item, selfInfo);
            });
            // The unread message count is refreshed when the menu opens.
            initMessageNum();
        } else {
            HCLog.e(TAG, " showMoreMenu mInMeetingView or mInMeetingHelper is null ");
        }
    }

    /**
     * 初始化消息数量
     */
    private void initMessageNum() {
        // The unread count is shown only when conference chat is enabled.
        if (mInMeetingView != null && TupConfig.isNeedConfChat()) {
            int num = ImChatManager.getInstance().getUnReadCount();
            mInMeetingView.setMessageNum(num);
        }
    }

    @Override
    public void onClickTransVideo() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCallHelper().switchToVideo();
        }
    }

    @Override
    public void onClickSpeaker() {
        changeSpeaker();
    }

    /**
     * speaker 切换
     */
    public void changeSpeaker() {
        // A SIM call blocks route changes.
        if (DeviceUtil.isInSIMCall(Utils.getApp())) {
            HCLog.w(TAG, " onClickSpeaker now is in sim call ");
            return;
        }
        AudioRouteType audioRouteType = NativeSDK.getDeviceMgrApi().getAudioRoute();
        // isSpeaker describes the route read before changeAudioRouter is called.
        boolean isSpeaker = true;
        if (audioRouteType != AudioRouteType.AUDIO_ROUTE_SPEAK) {
            isSpeaker = false;
        }
        //pad上没插耳机或者蓝牙 不处理
        boolean isPadNoBlue = LayoutUtil.isTablet(Utils.getApp()) && !LayoutUtil.isMatex()
            && !HWAudioManager.getInstance().isBluetoothHeadSetConnected()
            && !HWAudioManager.getInstance().isWireHeadSetConnected()
            && isSpeaker;
        // A tablet for which isMatex() is false, with no Bluetooth or wired headset and currently
        // on speaker, gets a 2000 ms failure toast and keeps its route.
        if (isPadNoBlue) {
            HCLog.i(TAG, " pad and no HeadSetOrBluetoothConnect not deal ");
            if (mInMeetingView != null) {
                mInMeetingView.showToast(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_convert_redio_fail), 2000,
                    Gravity.CENTER);
            }
            return;
        }

        addUTUiUserClickWithStatus(Utils.getApp().getResources()
                .getResourceEntryName(R.id.hwmconf_inmeeting_speaker_btn), isSpeaker);
        dealChangeSpeaker(isSpeaker, audioRouteType);
    }

    private void addUTUiUserClickWithStatus(String eventId, boolean isEnable)  {
        // The event name is the resource entry name with "hwmconf_" removed, e.g.
        // hwmconf_inmeeting_mic_btn becomes inmeeting_mic_btn, and status is "1" or "0". A JSON
        // failure is only logged.
        try {
            Foundation.getUTHandle().addUTUiUserClick("InMeeting",
                    eventId.replace("hwmconf_", ""),
                    new JSONObject().put("status", isEnable ? "1" : "0"));
        } catch (JSONException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    private void dealChangeSpeaker(boolean isSpeaker, AudioRouteType audioRouteType) {
        if (mInMeetingHelper == null || mInMeetingView == null) {
            return;
        }
        // A null route is reported to UT as -1.
        int activeType = audioRouteType != null ? audioRouteType.getValue() : -1;
        Foundation.getUTHandle().addUTAudioRouterInfo(activeType, 0);
        NativeSDK.getDeviceMgrApi().changeAudioRouter();

        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // Proximity monitoring matters only for audio-only meetings or calls. Leaving the speaker
        // route configures it, and leaving any other route removes it.
        boolean isAudio = meetingInfo != null && meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO
            && !PrivateNativeSDK.getPrivateCallApi().isVideoCall();
        if (isAudio) {
            if (isSpeaker) {
                mInMeetingView.configProximityMonitoring();
            } else {
                mInMeetingView.unRegisterProximityMonitoring();
            }
        } else {
            HCLog.i(TAG, "isAudio: " + isAudio);
        }
    }

    @Override
    public void onClickLeave() {
        HCLog.i(TAG, " userClick leave ");
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " onClickLeave mInMeetingHelper is null ");
            return;
        }

        // Leave ends the call during a call; otherwise the conference helper leaves or ends the
        // meeting.
        if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().endCall();
        } else {
            mInMeetingHelper.getConfHelper().leaveOrEndConf();
        }
    }

    @Override
    public void onClickSwitchCamera() {
        if (mInMeetingHelper != null) {
            // Camera switching goes through the device helper.
            mInMeetingHelper.getDeviceHelper().switchCamera();
        }
    }

    @Override
    public void onClickExit() {
        //退出时区分通话与会议
        if (mInMeetingHelper == null) {
            return;
        }
        // Exit goes to the call helper during a call, the conference helper otherwise.
        if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().exit();
        } else {
            mInMeetingHelper.getConfHelper().exit();
        }
    }

    @Override
    public void onToolbarVisibilityChanged(boolean isVisible) {
        if (mInMeetingView == null) {
            HCLog.i(TAG, "onToolbarVisibilityChanged mInMeetingView null");
            return;
        }

        // The view is cast to InMeetingActivity, so this presenter must be driven by that
        // activity. Its destroyed state travels with the sticky ToolbarState.
        InMeetingActivity mMeetingActivity = (InMeetingActivity) mInMeetingView;
        EventBus.getDefault().postSticky(new ToolbarState(isVisible, mMeetingActivity.isDestroyed()));

        // During AR assist the page index stays hidden; otherwise it shows only while the toolbar
        // is hidden.
        if (ArUtil.isArAssisting()) {
            mInMeetingView.setPageIndexVisibility(View.GONE);
        } else {
            mInMeetingView.setPageIndexVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
        mInMeetingView.updateBottomTipsLayout(isVisible);
        // The status bar follows the toolbar's visibility.
        LayoutUtil.setStatusBarVisibility(mInMeetingView.getActivity(), isVisible);
    }

    @Override
    public void onClickQos() {
        if (mInMeetingHelper != null) {
            // QoS display goes through the common helper.
            mInMeetingHelper.getCommonHelper().showQos();
        }
    }

    @Override
    public void onClickConfDetail() {
        if (mInMeetingView != null) {
            // In a call the detail tap opens QoS. In a conference it toggles the toolbar and shows
            // the detail page with both passwords masked.
            if (mInMeetingHelper != null && PrivateNativeSDK.getPrivateCallApi().isInCall()) {
                mInMeetingHelper.getCommonHelper().showQos();
            } else {
                mInMeetingView.showOrHideToolbar();
                mInMeetingView.setDetailPageVisibility(View.VISIBLE);
                mInMeetingView.setChairPasswordShowOrHide(false);
                mInMeetingView.setGuestPasswordShowOrHide(false);
            }
        }
    }

    /**
     * ViewPage滚动状态改变时回调
     *
     * @param state onPageScrollStateChanged
     */
    public void onPageScrollStateChanged(int state) {
        if (mInMeetingHelper != null) {
            // Scroll state is passed to the common helper.
            mInMeetingHelper.getCommonHelper().onPageScrollStateChanged(state);
        }
    }

    /**
     * ViewPage选择item
     *
     * @param position item
     */
    public void onPageSelected(int position) {
        if (mInMeetingHelper != null) {
            // Page selection is passed to the common helper.
            mInMeetingHelper.getCommonHelper().onPageSelected(position);
        }
    }

    /**
     * 方向变化回调
     *
     * @param orientation 方向结果
     */
    public void handleOrientationChanged(int orientation) {
        if (mInMeetingHelper != null) {
            // Orientation is passed to the device helper.
            mInMeetingHelper.getDeviceHelper().orientationChanged(orientation);
        }
    }

    /**
     * Configuration 回调
     *
     * @param newConfig Configuration
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mInMeetingView != null) {
            // Popup dialogs are hidden before rotation is checked again.
            mInMeetingView.setPopupDialogHidden();
        }
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().checkRotation();
        }
    }

    @Override
    public boolean isMorePopupWindowShow() {
        // False when the view is gone.
        return mInMeetingView != null && mInMeetingView.isMorePopupWindowShow();
    }

    @Override
    public void onClickAccept(boolean isVideo) {
        HCLog.i(TAG, " userClick Accept btn isVideo: " + isVideo);
        // The join UT event starts before the helper check, so it is recorded even when nothing
        // follows.
        PrivateNativeSDK.getPrivateUtilsApi().startEvent("ut_index_common_join_conf");
        if (mInMeetingHelper == null) {
            HCLog.i(TAG, " onClickAccept mInMeetingHelper is null ");
            return;
        }
        if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().acceptCall(isVideo);
        } else {
            mInMeetingHelper.getConfHelper().acceptConf(isVideo);
        }
    }

    @Override
    public void onClickReject() {
        HCLog.i(TAG, " onClickReject ");
        // The incoming record is cleared even when doReject found no helper.
        doReject();
        ConfUIConfig.getInstance().clearIncomingCall();
    }

    private void doReject() {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " onClickReject mInMeetingHelper is null ");
            return;
        }
        // Reject goes to the call helper during a call, the conference helper otherwise.
        if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().rejectCall();
        } else {
            mInMeetingHelper.getConfHelper().rejectConf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeIncomingState(IncomingState incomingState) {
        // Only the end of incoming state matters. The incoming page is hidden and MediaUtil's
        // player is stopped.
        if (incomingState != null && !incomingState.isIncoming()) {
            HCLog.i(TAG, "remove incoming view");
            if (mInMeetingView != null) {
                mInMeetingView.setIncomingPageVisibility(View.GONE);
                MediaUtil.getInstance().stopPlayer();
            }
        }
    }

    @Override
    public void onClickBottomTips() {
        // A tap on the bottom tip opens the participant page.
        if (mInMeetingView != null) {
            mInMeetingView.goRouteParticipantActivity();
        }
    }

    @Override
    public void onClickBottomButton(int buttonType) {
        HCLog.i(TAG, "howling mute.");
        if (mInMeetingHelper == null || mInMeetingView == null) {
            HCLog.i(TAG, "mInMeetingHelper is null");
            return;
        }
        // Only button type 2 is handled. The bottom tip is cleared, howling detection turned off,
        // and the mic unmuted through the conference when connected or locally otherwise.
        if (buttonType == 2) {
            mInMeetingView.setBottomTipsParams("", 2);
            ConfUIConfig.getInstance().setOpenHowlingDetection(false);
            if (NativeSDK.getConfStateApi().getConfIsConnected()) {
                mInMeetingHelper.getConfHelper().muteSelf(false);
            } else {
                mInMeetingHelper.getDeviceHelper().setLocalMicMute(false);
            }
        }
    }

    /* 会中的数据流订阅通过订阅请求进行，回到视频界面时主动添加一次watch，
     * 退到后台时（onStop）取消所有订阅
     */
    public void onRestart() {
        // 视频会议隐藏过主界面后重新添加数据流订阅
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // Only video meetings restart the multi-stream watch, for the page now shown.
        if (mInMeetingView != null && meetingInfo != null
            && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            HCLog.i(TAG, "in meeting view is visible, start watch request on page "
                + mInMeetingView.getViewPageCurrentItem());
            mInMeetingView.startMultiStreamScanRequest(mInMeetingView.getViewPageCurrentItem());
        }
    }

    public void onStart() {
        // 已接通的音频会议或音频通话，未使用扬声器时开启距离感应
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // Proximity sensing starts for a connected audio-only meeting or call whose route is not
        // the speaker.
        boolean isAudio = meetingInfo != null && meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO
            && !PrivateNativeSDK.getPrivateCallApi().isVideoCall();
        if (isAudio
            && (PrivateNativeSDK.getPrivateCallApi().isCallConnected()
            || NativeSDK.getConfStateApi().getConfIsConnected())
            && NativeSDK.getDeviceMgrApi().getAudioRoute() != AudioRouteType.AUDIO_ROUTE_SPEAK) {
            mInMeetingView.configProximityMonitoring();
        }

        // Back in the foreground, the finish counts as normal again and the floating view is
        // hidden.
        isNormalFinish = true;
        ConfUIConfig.getInstance().setForegroundHideFloatView(true);
        if (isPush && Login.getPushApi() != null) {
            Login.getPushApi().addUTPush();
        }

        // Anonymous join conference, the privacy statement agreed version needs to be updated
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            // Anonymous joins upload the agreed privacy version on every start.
            uploadPrivacyVersion();
        }

        HCLog.i(TAG, "onStart getFloatWindowType " + ConfUIConfig.getInstance().getFloatWindowType());
        // The float window type picks the page to return to. Video goes to page 1 when page 0 is
        // the data fragment, else page 0; data and waiting room go to page 0.
        if (ConfUIConfig.getInstance().getFloatWindowType() == Constants.ViewType.VIDEO) {
            // 第一页为数据页时，视频页位于第二页
            if (mInMeetingView.getFragmentItem(0) instanceof DataFragment) {
                mInMeetingView.setViewPageCurrentItem(1);
            } else {
                mInMeetingView.setViewPageCurrentItem(0);
            }
        }
        if (ConfUIConfig.getInstance().getFloatWindowType() == Constants.ViewType.DATA ||
            ConfUIConfig.getInstance().getFloatWindowType() == Constants.ViewType.WAIT_ROOM) {
            mInMeetingView.setViewPageCurrentItem(0);
        }
        // Reset to NONE so the page choice above applies once per return from the floating window.
        ConfUIConfig.getInstance().setFloatWindowType(Constants.ViewType.NONE);
    }

    /**
     * Upload the agreed version of privacy statement: Used for anonymous users
     */
    public void uploadPrivacyVersion() {
        // The stored privacy version is uploaded as agreed for the mobile privacy statement; both
        // outcomes are only logged.
        String versionSign = PreferenceUtils.read("mjet_preferences", "privacy_version", "",
            Utils.getApp());
        HWMBizSdk.getPrivacyApi().uploadSignVersion(versionSign, true,
            PrivacyType.MOBILE_PRIVACY_STATEMENT)
            .subscribe(response -> HCLog.e(TAG, "[uploadSignVersion] success: "),
                error -> HCLog.e(TAG, "[uploadSignVersion] failed: " + error.toString()));
    }

    @Override
    public void onClickShowOrHideChairmanPwd(boolean showOrHide) {
        // Showing the chair password during a share asks for confirmation first. Hiding it, or
        // showing it without a share, takes effect at once.
        if (showOrHide && NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
            mInMeetingView.showBaseDialog(
                Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_show_chair_password_tip),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, button, which) -> {
                    dialog.dismiss();
                },
                Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, which) -> {
                    mInMeetingView.setChairPasswordShowOrHide(true);
                    dialog.dismiss();
                }
            );
        } else {
            mInMeetingView.setChairPasswordShowOrHide(showOrHide);
        }
    }

    @Override
    public void onClickShowOrHideGuestPwd(boolean showOrHide) {
        // The guest password follows the same rule and uses the same tip text.
        if (showOrHide && NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
            mInMeetingView.showBaseDialog(
                Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_show_chair_password_tip),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, button, which) -> {
                    dialog.dismiss();
                },
                Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, which) -> {
                    mInMeetingView.setGuestPasswordShowOrHide(true);
                    dialog.dismiss();
                }
            );
        } else {
            mInMeetingView.setGuestPasswordShowOrHide(showOrHide);
        }
    }

    @Override
    public void onClickBottomChatTips() {
        // The bottom chat tip marks the finish as not normal, exactly like the toolbar chat
        // button.
        if (mInMeetingView != null) {
            isNormalFinish = false;
            mInMeetingView.goRouteConfMsgActivity();
        }
    }

    @Override
    public void onSimInComingStateChanged() {
        if (mInMeetingView != null) {
            // The mic button shows the negation of getMicState after a SIM call change.
            mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
        }
    }

    private void showInviteShareDialog() {
        if (mInMeetingView != null) {
            // Any invite-share dialog already shown is hidden first so only one is visible. Reject
            // sends the refusal and accept starts sharing.
            mInMeetingView.hideInviteShareDialog();
            mInMeetingView.showInviteShareDialog("",
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share),
                Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_reject),
                (dialog, button, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Foundation.getUTHandle().addUTUiUserClick("Participant",
                        "item_answer_screen_share_cancel", null);
                    doRejectInviteShare();
                }, Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_accept),
                (dialog, button, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Foundation.getUTHandle().addUTUiUserClick("Participant",
                        "item_answer_screen_share_confirm", null);
                    onClickShare();
                });
        }
    }

    public void setIsNormalFinish(boolean isNormalFinish) {
        this.isNormalFinish = isNormalFinish;
    }

    @Override
    public void showFloatAndSwitchToContactPage() {
        // Exits the meeting screen, then asks the home page to switch to the contact tab.
        onClickExit();
        EventBus.getDefault().post(new HomePageTabSwitchState(HomePageTabSwitchState.TabName.CONTACT));
    }

    private void initLandspaceInterpretPopupLayout() {
        // When getLanguageModelList(false) returns null, no popup is shown and the previous item
        // list stays.
        List<LanguageAdapterModel> list = getLanguageModelList(false);
        if (list != null) {
            languageItemList = initPopWindowItemList(list);
            initPopupLayout(list, languageItemList);
        }
    }

    private int getPositionByCode(ConfSupportLanguageType code, List<LanguageAdapterModel> listentems) {
        // Linear search for the first model with this code; returns -1 when none matches.
        for (int i = 0; i < listentems.size(); i++) {
            if (listentems.get(i).code == code) {
                return i;
            }
        }
        return -1;
    }

    private void initPopupLayout(List<LanguageAdapterModel> list, List<PopWindowItem> languageItemList) {
        // The popup starts with the SDK's current listen channel selected, or the original channel
        // when there is no interpreter info.
        popupLayoutInterpret = new PopupLayout(Utils.getResContext(),
            R.style.hwmconf_popupLayout_dialog, languageItemList);
        ConfSupportLanguageType oldType = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        if (NativeSDK.getConfStateApi().getSelfInterpreter() != null) {
            oldType = NativeSDK.getConfStateApi().getSelfInterpreter().getListenChannel();
        }

        OrientationEventListener orientationEventListener = new OrientationEventListener(Utils.getApp()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // OrientationEventListener reports degrees. Within 10 of 0, e.g. 355 or 5, the
                // popup closes; 90 or 270 keep it open. ORIENTATION_UNKNOWN (-1), reported when
                // the device lies flat, is also below 10.
                if ((orientation < 10 || orientation > 350) && popupLayoutInterpret != null) {
                    popupLayoutInterpret.dismiss();
                }
            }
        };
        // The listener is stored for onDestroy and also disabled by the popup's dismiss listener,
        // whichever comes first.
        orientationEventListener.enable();
        interpretOrientationListener = orientationEventListener;
        popupLayoutInterpret.setDismissListener(orientationEventListener::disable);

        // A position indexes the model list directly because both lists were built in the same
        // order.
        popupLayoutInterpret.setPopupDialogItemCallBack((view, position) -> {
            PopWindowItem popWindowItem = languageItemList.get(position);
            ConfSupportLanguageType code = list.get(position).getCode();
            HCLog.i(TAG, "user change listen language: " + popWindowItem.getItemName() + " code: " + code);
            sendLanguageChannelParam(code);
        });

        // Shown on the right, 248 dp wide, with head and bottom layouts and no title or foot
        // layout.
        PopupDialog popupDialog = popupLayoutInterpret.setItemList(languageItemList)
            .setmWidth(DensityUtil.dp2px(248.0F))
            .setmHeight(-1)
            .setHasHeadLayout(true)
            .setHasBottomLayout(true)
            .setHasTitleLayout(false)
            .setHasFootLayout(false)
            .show(Gravity.RIGHT);
        // Registered with the view's list of dialogs to dismiss for the waiting room.
        mInMeetingView.addDismissInWaitingRoomDialogList(popupDialog);

        // If the current channel is not in the list, -1 is passed as the selection.
        popupLayoutInterpret.setSelectItem(getPositionByCode(oldType, list));
        setInterpretTitleLayout(popupLayoutInterpret);
        setInterpretBottomLayout(popupLayoutInterpret);
    }

    private void sendLanguageChannelParam(boolean isEnableOriginalVoice) {
        // Changes only the original-voice setting; listen and speak channels are sent as INVALID.
        InterpreterInfo info = NativeSDK.getConfStateApi().getSelfInterpreter();
        // The interpreter flag is true only for a confirmed interpreter.
        boolean isSetLanguage = info != null && info.getIsInterpreter() && info.getHasConfirm();
        HCLog.i(TAG, "is interpreter set language ? " + isSetLanguage);
        LanguageChannelParam param = new LanguageChannelParam();
        param.setIsInterpreter(isSetLanguage)
            .setListenChannel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_INVALID)
            .setSpeakChannel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_INVALID)
            .setIncludeOriginalVoice(isEnableOriginalVoice
                ? IncludeOriginalVoiceType.INCLUDE_ORIGINAL_VOICE_YES
                : IncludeOriginalVoiceType.INCLUDE_ORIGINAL_VOICE_NO);
        sendSdkLanguageParams(param);
    }

    private void sendLanguageChannelParam(ConfSupportLanguageType confSupportLanguageType) {
        // Changes the listen channel and sets the speak channel to the same language, with
        // original voice sent as INVALID.
        InterpreterInfo info = NativeSDK.getConfStateApi().getSelfInterpreter();
        boolean isSetLanguage = info != null && info.getIsInterpreter() && info.getHasConfirm();
        HCLog.i(TAG, "is interpreter set language ? " + isSetLanguage);
        LanguageChannelParam param = new LanguageChannelParam();
        param.setIsInterpreter(isSetLanguage)
            .setListenChannel(confSupportLanguageType)
            .setSpeakChannel(confSupportLanguageType)
            .setIncludeOriginalVoice(IncludeOriginalVoiceType.INCLUDE_ORIGINAL_VOICE_INVALID);
        sendSdkLanguageParams(param);
    }

    private void sendSdkLanguageParams(LanguageChannelParam param) {
        // Success only logs. A timeout shows a 2000 ms toast, and any other error only logs.
        NativeSDK.getConfCtrlApi().setLanguageChannel(param, new SdkCallback<SetLanguageChannelType>() {
            @Override
            public void onSuccess(SetLanguageChannelType setLanguageChannelType) {
                HCLog.i(TAG, "setLanguageChannel onSuccess");
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, "setLanguageChannel onFailed");
                if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String tip = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_select_listen_channel_time_out);
                    ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(tip)
                        .setmDuration(2000)
                        .showToast();
                }
            }
        });
    }

    /**
     * Set interpreting bottom layout.
     *
     * @param popupLayout PopupLayout
     * @return View
     */
    private View setInterpretBottomLayout(PopupLayout popupLayout) {
        // Without interpreter info nothing is configured and null is returned.
        InterpreterInfo interpreterInfo = NativeSDK.getConfStateApi().getSelfInterpreter();
        if (interpreterInfo == null) {
            HCLog.e(TAG, "interpreterInfo is null");
            return null;
        }
        lastIsEnableOriginVoice = interpreterInfo.getIsListenOriginalVoice();
        PopupDialogStyle style = popupLayout.getPopupDialogStyle();
        View interpretBottomLayout = null;
        if (style != null) {
            interpretBottomLayout = style.getCustomBottomLayout();
        }

        if (interpretBottomLayout == null) {
            HCLog.e(TAG, " interpretBottomLayout is null ");
            return interpretBottomLayout;
        }

        // The switch row shows only when the SDK enables original voice. The switch is then off
        // while listening to the original channel, else set to the last value.
        if (IHwmConfState.getInstance().getEnableOriginVoice()) {
            interpretBottomLayout.setVisibility(View.VISIBLE);
            mSimulOriginVoiceSwitch = interpretBottomLayout
                .findViewById(R.id.hwmconf_language_simul_origin_switch);

            if (getConfSupportLanguageType() ==
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                mSimulOriginVoiceSwitch.setChecked(false);
            } else {
                mSimulOriginVoiceSwitch.setChecked(lastIsEnableOriginVoice);
            }

            // A tap toggles the switch only when a non-original channel is selected, then stores,
            // reports and sends the new value.
            interpretBottomLayout.setOnClickListener(view -> {
                if (getConfSupportLanguageType() !=
                    ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                    mSimulOriginVoiceSwitch.setChecked(mSimulOriginVoiceSwitch.isChecked() ? false : true);
                    lastIsEnableOriginVoice = mSimulOriginVoiceSwitch.isChecked();
                    try {
                        Foundation.getUTHandle().addUTUiUserClick("InMeeting",
                                "switch_original_voice",
                                new JSONObject().put("status", mSimulOriginVoiceSwitch.isChecked() ? 1 : 0));
                    } catch (JSONException e) {
                        HCLog.e(TAG, "[addUTUi] json exception :" + e.toString());
                    }
                    sendLanguageChannelParam(lastIsEnableOriginVoice);
                } else {
                    HCLog.i(TAG,
                        "Last chose language channel is original voice, switch is unclickable.");
                }
            });
            return interpretBottomLayout;
        }

        // Hidden when original voice is not enabled, and null is returned.
        interpretBottomLayout.setVisibility(View.GONE);
        return null;
    }

    public void reloadSpeakerBtn() {
        // Speak state off hides both buttons. In a conference the first argument is visible for
        // audio-only meetings and the second for video; outside one a video call shows the second,
        // and an audio call keeps the current visibility.
        if (!NativeSDK.getDeviceMgrApi().getSpeakState()) {
            mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.GONE);
        } else if (NativeSDK.getConfMgrApi().isInConf()) {
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            boolean isAudio = meetingInfo != null && meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO;
            if (isAudio) {
                mInMeetingView.setSpeakerBtnVisibility(View.VISIBLE, View.GONE);
            } else {
                mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
            }
        } else if (PrivateNativeSDK.getPrivateCallApi().isVideoCall()) {
            mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
        }
    }

    /**
     * Set interpreting title layout.
     *
     * @param popupLayout PopupLayout
     * @return View
     */
    private View setInterpretTitleLayout(PopupLayout popupLayout) {
        View interpretTitleLayout = null;
        PopupDialogStyle style = popupLayout.getPopupDialogStyle();
        if (style != null) {
            interpretTitleLayout = style.getCustomTitleLayout();
        }

        if (interpretTitleLayout == null) {
            HCLog.e(TAG, " interpretTitleLayout is null ");
            return interpretTitleLayout;
        }

        // Tapping the title closes the popup.
        interpretTitleLayout.setClickable(true);
        interpretTitleLayout.setOnClickListener(view -> popupLayout.dismiss());
        return interpretTitleLayout;
    }

    private List<PopWindowItem> initPopWindowItemList(
        List<LanguageAdapterModel> listentems) {
        // Each language becomes an item with its name on every name field, its icon, and its code
        // value. Only the current listen channel is checked and marked.
        ConfSupportLanguageType listenChannel = getConfSupportLanguageType();
        List<PopWindowItem> popWindowItems = new ArrayList<> ();
        for (LanguageAdapterModel listentem : listentems) {
            PopWindowItem popWindowItem = new PopWindowItem(Utils.getResContext(),
                listentem.getLanguageName(), listentem.code.getValue());
            popWindowItem.setItemName(listentem.getLanguageName())
                .setItemCheckedName(listentem.getLanguageName())
                .setItemUnCheckedName(listentem.getLanguageName())
                .setItemContextName(listentem.getLanguageName());
            popWindowItem.setItemImageRes(listentem.drawableRes);
            if (listentem.getCode() == listenChannel) {
                popWindowItem.setChecked(true);
                popWindowItem.setHasWhiteRightMark(true);
            } else {
                popWindowItem.setChecked(false);
                popWindowItem.setHasWhiteRightMark(false);
            }
            // Items are flagged not to dismiss the dialog on selection.
            popWindowItem.setDismissDialog(false);
            popWindowItems.add(popWindowItem);
        }
        return popWindowItems;
    }

    private ConfSupportLanguageType getConfSupportLanguageType() {
        InterpreterInfo interpreterInfo = NativeSDK.getConfStateApi().getSelfInterpreter();
        // Defaults to the original channel when there is no interpreter info.
        ConfSupportLanguageType listenChannel = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        if (interpreterInfo != null) {
            listenChannel = interpreterInfo.getListenChannel();
        }
        return listenChannel;
    }

    /**
     * Keeps the landscape popup in step with SDK interpretation state; it is registered when the
     * popup opens and removed in onDestroy.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onConfSimuInterpretChanged(SimuInterpretInfo simuinterpretInfo) {
            // Any change to the interpretation setup closes the popup.
            if (popupLayoutInterpret != null) {
                popupLayoutInterpret.dismiss();
            }
        }

        @Override
        public void onSelfInterpreterChanged(InterpreterInfo interpreterInfo) {
            // While interpretation is on, a change to this user's interpreter info rebuilds the
            // items and moves the selection to the new listen channel. The switch is synced with
            // the same rule used when it was built.
            if (NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened() && interpreterInfo != null) {
                List<LanguageAdapterModel> languageAdapterModelList = getLanguageModelList(false);
                if (popupLayoutInterpret != null && languageAdapterModelList != null) {
                    languageItemList = initPopWindowItemList(languageAdapterModelList);
                    popupLayoutInterpret.setItemList(languageItemList);
                    popupLayoutInterpret.setSelectItem(getPositionByCode(interpreterInfo.getListenChannel(),
                        languageAdapterModelList));
                }
                if (mSimulOriginVoiceSwitch != null) {
                    if (getConfSupportLanguageType() ==
                        ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                        mSimulOriginVoiceSwitch.setChecked(false);
                    } else {
                        mSimulOriginVoiceSwitch.setChecked(lastIsEnableOriginVoice);
                    }
                }
            }
        }

        @Override
        public void onConfIsSimuInterpretOpenedChanged(boolean status) {
            // Interpretation turned off closes the popup and drops the reference so later
            // callbacks skip it.
            if (popupLayoutInterpret != null && !status) {
                popupLayoutInterpret.dismiss();
                popupLayoutInterpret = null;
            }
        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberVmrState(JoinVmrState joinVmrState) {
        HCLog.i(TAG, "join vmr failed since the meeting already started");
        // The sticky event is removed first so the conflict handling runs once.
        EventBus.getDefault().removeStickyEvent(joinVmrState);
        JoinConfHelper.joinConfConflict(joinVmrState.getConfEndInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberReconnectDataConf(ReconnectDataConfState reconnectDataConfState) {
        HCLog.i(TAG, "reconnectDataConfState:" + reconnectDataConfState.isScreenShare());
        // The reconnect toast shows only for a screen share.
        if (mInMeetingView != null && reconnectDataConfState.isScreenShare()) {
            mInMeetingView.showToast(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_reconnect),
                2000, Gravity.CENTER);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberHideInMeetingTopDialogEvent(HideInMeetingTopDialogEvent event) {
        HCLog.i(TAG, "handle HideInMeetingTopDialogEvent");
        if (mInMeetingView == null || event == null) {
            return;
        }
        // Hides the top dialog of the usage type the event names.
        mInMeetingView.hideInMeetingTopDialog(event.getUsageType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberInMeetingMuteMicEvent(InMeetingMuteMicEvent event) {
        if (event != null) {
            HCLog.i(TAG, "handle subscriberInMeetingMuteMicEvent " + event.getCaller());
            if (mInMeetingHelper != null) {
                // The mute request goes through the conference helper.
                mInMeetingHelper.getConfHelper().muteSelf(event.isMute());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberShareState(ConfShareState confShareState) {
        HCLog.i(TAG, "handle share state");
        if (mInMeetingHelper != null) {
            // Any ConfShareState starts the share click path, whatever it contains.
            mInMeetingHelper.getShareHelper().onClickShare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberBreakoutConfShowListEvent(BreakoutConfShowListEvent event) {
        if (event == null || mInMeetingView == null) {
            HCLog.i(TAG, "subscriberBreakoutConfShowListEvent event null or inmeeting null " + mInMeetingView);
            return;
        }
        HCLog.i(TAG, "handle BreakoutConfShowListEvent");
        // Shows or hides the breakout list as the event asks.
        mInMeetingView.showBreakoutListWindow(event.show);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeVoteState(VoteStatus voteStatus) {
        HCLog.i(TAG, "Im notify received");
        if (mInMeetingView == null || voteStatus == null) {
            return;
        }
        VoteState voteState = voteStatus.getVoteState();
        HCLog.i(TAG, "vote state:" + voteState);
        // Only BEGIN and PUBLICIZE are acted on. Host, co-host and attendee get the vote menu;
        // audience gets the vote button instead; any other role only logs. The top dialog is then
        // tried for every such state.
        if (voteState == VoteState.BEGIN || voteState == VoteState.PUBLICIZE) {
            ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
            if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST
                || confRole == ConfRole.ROLE_ATTENDEE) {
                ConfUIState.getInstance().setDisplayVoteMenu(true);
            } else if (confRole == ConfRole.ROLE_AUDIENCE) {
                ConfUIState.getInstance().setDisplayVoteMenu(false);
                mInMeetingView.setVoteBtnVisibility(true);
            } else {
                HCLog.e(TAG, "Invalid role");
            }
            showVoteTopDialog(confRole, voteState);
        }
    }

    private void showVoteTopDialog(ConfRole confRole, VoteState voteState) {
        // No dialog while not in the conference, such as while waiting in a webinar.
        if (!InMeetingUtils.isInConf()) {
            HCLog.e(TAG, "stop show vote dialog since waiting in webinar");
            return;
        }

        // Only attendee and audience roles get the top dialog. BEGIN shows the new-vote text and
        // PUBLICIZE the new-result text.
        if (confRole == ConfRole.ROLE_ATTENDEE || confRole == ConfRole.ROLE_AUDIENCE) {
            int textStrId;
            int buttonStrId;
            if (voteState == VoteState.BEGIN) {
                textStrId = R.string.hwmconf_vote_guest_newvote;
                buttonStrId = R.string.hwmconf_vote_guest_newvote_go;
            } else if (voteState == VoteState.PUBLICIZE) {
                textStrId = R.string.hwmconf_vote_newshare;
                buttonStrId = R.string.hwmconf_vote_newshare_go;
            } else {
                HCLog.e(TAG, "invalid vote state:" + voteState);
                return;
            }
            DialogParams dialogParams = new DialogParams.Builder()
                .setTitle(Utils.getResContext().getString(textStrId))
                .setDialogUsageType(DialogUsageType.MEETING_VOTE_TIPS)
                .addButton(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_feedback_close),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        Foundation.getUTHandle().addUTUiUserClick("InMeeting", "btn_close", null);
                    }))
                .addButton(new ButtonParams(Utils.getResContext().getString(buttonStrId),
                    (dialog, button, which) -> {
                        // The go button opens the vote page and logs go_to_vote or go_to_check
                        // depending on the state.
                        goVoteActivity();
                        dialog.dismiss();
                        if (voteState == VoteState.BEGIN) {
                            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "go_to_vote", null);
                        } else {
                            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "go_to_check", null);
                        }
                    }))
                .build();
            if (mInMeetingView != null) {
                mInMeetingView.showInMeetingTopDialog(dialogParams);
            }
        }
    }

    private void goVoteActivity() {
        HCLog.i(TAG, "go vote activity");
        // The UT click is logged before the meeting-info check.
        Foundation.getUTHandle().addUTUiUserClick("InMeeting", "vote_btn", null);
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo == null) {
            HCLog.e(TAG, "MeetingInfo is null when start Vote Activity");
            return;
        }

        // A vote nonce is fetched first, and failures are ignored.
        PrivateNativeSDK.getPrivateConfMgrApi().queryNonceByType(NonceType.QUERY_NONCE_VOTE,
            new SdkCallbackWithTwoSuccessData<String, String>() {
                @Override
                public void onSuccess(String nonceType, String nonce) {
                    HCLog.i(TAG, "receive nonce successfully");
                    int selfRole = -1;
                    ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
                    // Roles map to 1 for host and co-host, 2 for attendee and 3 for audience. Any
                    // other role stays -1 and nothing opens.
                    switch (confRole) {
                        case ROLE_HOST:
                        case ROLE_COHOST:
                            selfRole = 1;
                            break;
                        case ROLE_ATTENDEE:
                            selfRole = 2;
                            break;
                        case ROLE_AUDIENCE:
                            selfRole = 3;
                            break;
                        default:
                            break;
                    }
                    if (selfRole == -1 || mInMeetingView == null) {
                        HCLog.e(TAG, "Cannot get correct selfRole when start Vote Activity");
                        return;
                    }
                    // A language value that starts with "zh" after lowercasing picks Chinese;
                    // anything else picks English.
                    String lang = LanguageUtil.getLanguage(Utils.getApp()).toLowerCase();
                    String language = lang.startsWith("zh")
                        ? PrivacyModel.LanguageType.Chinese.getLanguage()
                        : PrivacyModel.LanguageType.English.getLanguage();
                    mInMeetingView.goVotePage(nonce, selfRole, language);
                }


                @Override
                public void onFailed(SDKERR reason) {
                    //do nothing
                }
            });
    }
}
