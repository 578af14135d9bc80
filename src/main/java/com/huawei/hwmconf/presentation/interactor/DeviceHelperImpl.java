/*
 * Forwards native SDK device and conference notifications to an InMeetingView as button and icon
 * updates, covering camera, microphone, audio route, mic level, network quality and
 * bandwidth-driven camera enabling. It also runs the howling auto-mute tip dialog, which hides
 * itself after a delay through a main-looper handler, and it turns device orientation readings
 * into camera orientation commands. addListener registers the four SDK callbacks and this object
 * on EventBus; removeListener undoes that and clears pending handler work. destroy only drops the
 * view reference, after which every view update is skipped by null checks.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogUsageType;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.HideInMeetingTopDialogEvent;
import com.huawei.hwmconf.presentation.eventbus.HowlingMuteState;
import com.huawei.hwmconf.presentation.eventbus.InMeetingMuteMicEvent;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.presentation.util.VideoMirrorUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeviceHelperImpl implements DeviceHelper {
    private static final String TAG = DeviceHelperImpl.class.getSimpleName();

    /**
     * How long the howling tip dialog stays up, in milliseconds (10 000 ms), before
     * hideHowlingTipsDialogTask hides it.
     */
    private static final long HOWLING_DIALOG_SHOW_MAX_TIME = 10 * 1000;

    /**
     * Static and bound to the main looper, so one queue is shared by all instances; removeListener
     * clears everything queued on it, not only this instance's posts.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The task is static and holds no view reference, so it posts a hide event on EventBus instead
     * of calling a view.
     */
    private static Runnable hideHowlingTipsDialogTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new HideInMeetingTopDialogEvent(DialogUsageType.MEETING_HOWLING_MUTE_TIPS));
        }
    };

    private InMeetingView mInMeetingView;

    /**
     * Display rotation index last pushed to the camera; -1 until checkRotation first applies one,
     * and getCurrentRotation counts -1 as 0.
     */
    private int mMyVideoRotation = -1;
    /**
     * Last raw orientation degree seen by setOrientation; it starts at -1 so the first reading is
     * compared against LayoutUtil's result for -1.
     */
    private int mLastDegree = -1;

    public DeviceHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    private ConfDeviceNotifyCallback mConfDeviceNotifyCallback = new ConfDeviceNotifyCallback() {
        @Override
        public void onCameraStateChanged(DeviceStatus deviceStatus) {
            handleCameraStatusChanged(deviceStatus);
        }

        @Override
        public void onMicStateChanged(boolean isMute) {
            handleMicStatusChanged(!isMute);
        }

        @Override
        public void onDevicesHowlStatusNotify(HowlStatus status) {
            // Howl status is only logged here; the tip dialog is driven by HowlingMuteState events
            // in subscriberHowlingMuteState.
            boolean isHowling = status == HowlStatus.IN_CALL_DETECT_HOWLS;
            HCLog.i(TAG, " onDevicesHowlStatusNotify isHowling: " + isHowling);
        }

        @Override
        public void onMicInputLevelNotify(int micInputLevel) {
            handleVoiceLevel(micInputLevel);
        }

        @Override
        public void onAudioRouteChanged(AudioRouteType type) {
            handleSpeakerStatusChanged(type);
        }

        @Override
        public void onNetJitterTMMBRNotify(TMMBRMsgType tmmbrMsgType) {
            // A null message is dropped; message types other than CAMERA_OFF and CAMERA_ON leave
            // the camera button as it is.
            if (tmmbrMsgType != null) {
                handleLowVideoBwNotify(tmmbrMsgType);
            }
        }
    };

    private PrivateConfCallNotifyCallback privateConfCallNotifyCallback = new PrivateConfCallNotifyCallback() {
        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {
            HCLog.i(TAG, "receive CallTransToConfNotify, update camera rotation");
            // Once a call becomes a conference, the camera orientation is set again from the
            // view's current display rotation.
            setCameraAngle(mInMeetingView.getCurrDisplayRotation());
        }
    };

    private VideoInfoNotifyCallback mVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNetQualityChanged(int videoSource, int quality) {
            handleNetworkIndicatorLevel(quality);
        }
    };

    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            showMoreRedPoint();
        }
    };

    private void handleLowVideoBwNotify(TMMBRMsgType tmmbrMsgType) {
        HCLog.i(TAG, " handleLowVideoBwNotify msgType: " + tmmbrMsgType);
        if (tmmbrMsgType == TMMBRMsgType.TMMBR_MSG_CAMERA_OFF) {
            if (mInMeetingView != null) {
                mInMeetingView.setCameraBtnEnable(false);
            }
        } else if (tmmbrMsgType == TMMBRMsgType.TMMBR_MSG_CAMERA_ON) {
            if (mInMeetingView != null) {
                mInMeetingView.setCameraBtnEnable(true);
            }
        }
    }

    /**
     * Only muted states go on, and only when howling notices are enabled. The auto-mute setting is
     * read asynchronously and observed on the main thread. The dialog path runs only when
     * auto-mute is on, with the attendee check turned on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberHowlingMuteState(HowlingMuteState state) {
        if (state == null || !state.isMuted()) {
            return;
        }
        HCLog.i(TAG, "subscriberHowlingMuteState");
        if (ConfUIConfig.getInstance().isEnableHowlingNotice()) {
            HWMBizSdk.getPrivateConfigApi().isHowlAutoMute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isAutoMute -> {
                        if (!isAutoMute) {
                            return;
                        }
                        handleDevicesHowlStatusNotify(true);
                    }, throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    private void handleSpeakerStatusChanged(AudioRouteType type) {
        HCLog.i(TAG, " handleSpeakerStatusChanged type: " + type);
        if (mInMeetingView != null) {
            mInMeetingView.updateSpeakerBtn(type);
        }
    }

    private void handleNetworkIndicatorLevel(int level) {
        if (mInMeetingView != null) {
            mInMeetingView.updateSignalImg(level);
        }
    }

    /**
     * The argument first drives howlingMuteCheck unchanged; the connected-state override below
     * affects only the button shown.
     */
    private void handleMicStatusChanged(boolean isMute) {

        HCLog.i(TAG, " handleMicStatusChanged isMute: " + isMute);

        howlingMuteCheck(isMute);

        if (NativeSDK.getConfStateApi().getConfIsConnected()) {
            // While connected, the SDK's mic state wins when it reports closed: an input of false
            // with getMicState() false still shows the button as muted.
            isMute = isMute || !NativeSDK.getDeviceMgrApi().getMicState(); // 一旦被静音, 则使用静音
            HCLog.i(TAG, " handleMicStatusChanged real isMute: " + isMute);
        }

        if (mInMeetingView != null) {
            mInMeetingView.updateMicBtn(isMute);
        }
    }

    private void howlingMuteCheck(boolean isMute) {
        // Leaving howling-mute: when the mic opens during that state, the flag is cleared, the
        // finish time is recorded, the speaker is unmuted and the tip dialog is hidden.
        if (!isMute && ConfUIState.getInstance().isOnHowlingMuteState()) {
            ConfUIState.getInstance().setOnHowlingMuteState(false);
            ConfUIState.getInstance().setShowHowlingMuteFinishTime(System.currentTimeMillis());
            SDKERR ret = NativeSDK.getDeviceMgrApi().muteSpeaker(false);
            HCLog.i(TAG, "open speaker " + ret);

            if (mInMeetingView != null) {
                mInMeetingView.reloadSpeakerBtn();
                mInMeetingView.hideInMeetingTopDialog(DialogUsageType.MEETING_HOWLING_MUTE_TIPS);
            }
        }
    }

    private void handleCameraStatusChanged(DeviceStatus localVideoStatus) {
        boolean isCameraOn = localVideoStatus == DeviceStatus.DEVICE_ON;

        HCLog.i(TAG, " handleCameraStatusChanged isOpen: " + isCameraOn);
        if (mInMeetingView != null) {
            if (isCameraOn) {
                // A camera reported on without camera permission is closed again through the SDK
                // and shown as off.
                isCameraOn = PermissionUtil.hasCamPermission();
                if (!isCameraOn) {
                    NativeSDK.getDeviceMgrApi().openCamera(false);
                }
            }
            mInMeetingView.updateCameraBtn(isCameraOn);
            if (mInMeetingView.getCurrentFragment() instanceof LargeVideoView) {
                ConfMsgHandler.getInstance()
                        .noticeDataChange(400013, null);
            }

            // The red point is refreshed only while in a conference.
            if (NativeSDK.getConfMgrApi().isInConf()) {
                showMoreRedPoint();
            }
        }
    }

    /**
     * When inConfCheck is true and a conference is running, a missing attendee list or one holding
     * at most one attendee (for example only yourself) shows nothing.
     */
    private void handleDevicesHowlStatusNotify(boolean inConfCheck) {
        if (!ConfUIConfig.getInstance().isOpenHowlingDetection()) {
            return;
        }
        if (inConfCheck && NativeSDK.getConfMgrApi().isInConf()) {
            List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
            int attendeeCount = attendeeList != null ? attendeeList.size() : 0;
            if (attendeeCount <= 1) {
                return;
            }
        }
        if (mInMeetingView != null) { //开启静音并且未展示过开启静音弹窗
            // The dialog appears only while howling-mute is active and the tip has not been shown
            // yet; in that case the mic button is forced to muted and the speaker button is
            // reloaded first.
            if (ConfUIState.getInstance().isOnHowlingMuteState()
                    && !ConfUIState.getInstance().isHasShownHowlingTipDialog()) {
                if (mInMeetingView != null) {
                    mInMeetingView.updateMicBtn(true);  // 强制开启静音
                    mInMeetingView.reloadSpeakerBtn();
                    showHowlingMuteDialog(mInMeetingView);
                }
            } else {
                HCLog.i(TAG, "not showing " + ConfUIState.getInstance().isHasShownHowlingTipDialog());
            }
        }
    }

    /**
     * Static so it can be called with any view. Dismissal records the howling-mute finish time.
     * Both buttons cancel the pending auto-hide and hide the dialog. The first also turns off
     * howling notices. The second unmutes the speaker, leaves howling-mute state, and unmutes the
     * mic only if canUnMute allows it.
     */
    public static void showHowlingMuteDialog(final InMeetingView inMeetingView) {
        DialogParams params = new DialogParams.Builder()
                .setTitle(Utils.getResContext().getString(R.string.hwmconf_detection_screaming_mute_m))
                .setOnDismissListener(dialogInterface ->
                        ConfUIState.getInstance().setShowHowlingMuteFinishTime(System.currentTimeMillis()))
                .setDialogUsageType(DialogUsageType.MEETING_HOWLING_MUTE_TIPS)
                .addButton(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_no_detection_screaming),
                        (bDialog, bButton, bWhich) -> {
                            ConfUIConfig.getInstance().setEnableHowlingNotice(false);
                            handler.removeCallbacks(hideHowlingTipsDialogTask);
                            inMeetingView.hideInMeetingTopDialog(DialogUsageType.MEETING_HOWLING_MUTE_TIPS);
                            //数据采集
                            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "no_howling_tip", new JSONObject());
                        }))
                .addButton(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_enable_audio),
                        (bDialog, bButton, bWhich) -> {
                            handler.removeCallbacks(hideHowlingTipsDialogTask);
                            inMeetingView.hideInMeetingTopDialog(DialogUsageType.MEETING_HOWLING_MUTE_TIPS);

                            SDKERR sdkerr = NativeSDK.getDeviceMgrApi().muteSpeaker(false);
                            HCLog.i(TAG, "open speaker by dialog button " + sdkerr);

                            ConfUIState.getInstance().setOnHowlingMuteState(false);
                            if (canUnMute()) {
                                doUnMuteMicroPhone(inMeetingView);
                            } else {
                                HCLog.i(TAG, "showHowlingMuteDialog no allowed UnMute");
                                //解除静音失败
                                inMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
                                EventBus.getDefault().post(new InMeetingMuteMicEvent(false, "showHowlingMuteDialog"));
                            }
                            inMeetingView.reloadSpeakerBtn();
                            //数据采集
                            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "enable_voice", new JSONObject());
                        })).build();
        // With a null view nothing is shown and no auto-hide is scheduled, so the button handlers
        // that use the view can only run for a non-null view.
        if (inMeetingView != null) {
            inMeetingView.showInMeetingTopDialog(params);
            handler.postDelayed(hideHowlingTipsDialogTask, HOWLING_DIALOG_SHOW_MAX_TIME);
        }
    }

    /**
     * 打开静音是否允许解除静音
     *
     * @return true允许解除静音,false不允许解除静音
     */
    private static boolean canUnMute() {
        // A host or co-host may always unmute; anyone else only when the conference allows
        // unmuting.
        return ConfRoleUtil.isHostOrCoHostSelf() || NativeSDK.getConfStateApi().getConfIsAllowUnmute();
    }

    /**
     * 处理解除静音
     *
     * @param inMeetingView Cannot be null.
     */
    private static void doUnMuteMicroPhone(InMeetingView inMeetingView) {
        boolean isWebinar =
            (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR);
        boolean isAudience =
            (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE);
        boolean selfAllowSpeak = NativeSDK.getConfStateApi().getSelfAllowSpeak();
        // A webinar audience member who has not been allowed to speak stays muted, and the button
        // reflects the SDK's mic state instead.
        if (isWebinar && isAudience && !selfAllowSpeak) {
            HCLog.i(TAG, "unMute your microphone only after being allowed by the host");
            inMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
        } else {
            NativeSDK.getDeviceMgrApi().muteMicrophone(false);
            inMeetingView.updateMicBtn(false);
        }
    }

    private void handleVoiceLevel(int level) {
        if (mInMeetingView != null) {
            mInMeetingView.updateMicImage(level);
        }
    }

    @Override
    public void addListener() {
        // Pair with removeListener; EventBus rejects a second register of the same subscriber, so
        // this must not run twice without removeListener in between.
        NativeSDK.getDeviceMgrApi().addConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        NativeSDK.getConfStateApi().addLocalVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
        PrivateNativeSDK.getPrivateCallApi().addPrivateCallNotifyCallback(privateConfCallNotifyCallback);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        EventBus.getDefault().register(this);
    }

    @Override
    public void removeListener() {
        NativeSDK.getDeviceMgrApi().removeConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        NativeSDK.getConfStateApi().removeLocalVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
        PrivateNativeSDK.getPrivateCallApi().removePrivateCallNotifyCallback(privateConfCallNotifyCallback);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        EventBus.getDefault().unregister(this);
        // Passing null removes every queued callback, including a pending auto-hide of the howling
        // tip.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void orientationChanged(int orientation) {
        // -1 is treated as no reading and ignored.
        if (-1 == orientation) {
            return;
        }

        setOrientation(orientation);
    }

    @Override
    public void switchCamera() {
        NativeSDK.getDeviceMgrApi().switchCamera();
    }

    @Override
    public void setCameraMode(boolean toTiledMode) {
        PrivateNativeSDK.getPrivateDeviceMgrApi().enableVirtualCamera(toTiledMode);
    }

    @Override
    public void openCamera(boolean isOpen) {
        HCLog.i(TAG, "openCamera isOpen" + isOpen);
        NativeSDK.getDeviceMgrApi().openCamera(isOpen);
    }

    @Override
    public void openBeauty(boolean isOpen) {
        HCLog.i(TAG, " openBeauty isOpen: " + isOpen);
        SDKERR res = NativeSDK.getDeviceMgrApi().enableBeauty(isOpen);
        // The preference is saved only when the SDK accepts the change, so the stored value
        // follows the device state.
        if (res == SDKERR.SDKERR_SUCCESS) {
            HWMBizSdk.getPrivateConfigApi().setOpenBeauty(isOpen)
                    .subscribe((result) -> {
                                HCLog.i(TAG, "setOpenBeauty");
                            },
                            (throwable) -> {
                                HCLog.e(TAG, throwable.toString());
                            });
        }
    }

    @Override
    public void setLocalMicMute(boolean mute) {
        HCLog.i(TAG, "set local mic mute: " + mute);

        SDKERR res = NativeSDK.getDeviceMgrApi().muteMicrophone(mute);
        // The mic button is updated only on success; on failure it keeps its previous state and
        // only the error is logged.
        if (res == SDKERR.SDKERR_SUCCESS) {
            if (mInMeetingView != null) {
                mInMeetingView.updateMicBtn(mute);
            }
        } else {
            HCLog.e(TAG, "muteMicrophone fail, error code: " + res.getValue()
                    + " error message: " + res.getDescription());
        }
    }

    @Override
    public void openPip(boolean isOpened) {
        ConfUIConfig.getInstance().setOpenPip(isOpened);
    }

    @Override
    public void destroy() {
        // Does not unregister callbacks; call removeListener as well, or notifications keep
        // arriving and reach only the null checks.
        mInMeetingView = null;
    }

    @Override
    public void setCameraAngle(int angle) {
        // With automatic camera direction the given angle is used as is; otherwise the fixed
        // rotation is combined with the current one through getCurrentRotation.
        if (RotationUtil.isAutoCameraDirection()) {
            // 设置视频角度
            NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(angle));
        } else {
            NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(getCurrentRotation()));
        }
    }

    @Override
    public void showMoreRedPoint() {
        if (mInMeetingView != null) {
            // The red point is shown only when conference chat is enabled and at least one chat
            // message is unread.
            boolean showMoreRedPoint = TupConfig.isNeedConfChat() && ImChatManager.getInstance().getUnReadCount() > 0;
            mInMeetingView.showMoreRedPoint(showMoreRedPoint);
        }
    }

    private void setOrientation(int degree) {
        int oldOrientation = LayoutUtil.getOrientation(mLastDegree);
        int newOrientation = LayoutUtil.getOrientation(degree);
        // Stored before the early return, so the next call always compares against the latest
        // reading.
        mLastDegree = degree;
        // Readings in the same coarse orientation are ignored, unless LayoutUtil returns -1 for
        // them.
        if ((oldOrientation == newOrientation) && (newOrientation != -1)) {
            return;
        }

        // Maps degrees to quarter turns, for example 100 to 1 and 200 to 2; the exact values 45,
        // 135, 225 and 315 match no branch and keep 0. The result only gates the call:
        // checkRotation reads the view's display rotation, not newRotation.
        int newRotation = 0;
        if ((degree > 315 || degree < 45)) {
            newRotation = 0;
        } else if (degree > 45 && degree < 135) {
            newRotation = 1;
        } else if (degree > 135 && degree < 225) {
            newRotation = 2;
        } else if (degree > 225 && degree < 315) {
            newRotation = 3;
        }
        if (newRotation == mMyVideoRotation) {
            return;
        }
        checkRotation();
    }

    /**
     * Mate X2 大屏状态下使用前置摄像头时，对调横向旋转方向，并关闭镜像
     *
     * @param rotation 之前反馈的旋转角度
     * @return 修改后的旋转角度
     */
    private int changeMateX2Rotation(int rotation) {
        // Applies only on the device model and large-screen state that LayoutUtil checks, and only
        // with the front camera.
        if (LayoutUtil.isMateX2() && LayoutUtil.isMatexLargeScreen(Utils.getApp())) {
            if (NativeSDK.getDeviceMgrApi().getUsingCameraPosition() == CameraPosition.CAMERA_POSITION_FRONT) {
                // Swaps the two landscape indices, 1 to 3 and 3 to 1; 0 and 2 pass through
                // unchanged.
                if (rotation == 1 || rotation == 3) {
                    rotation = rotation == 1 ? 3 : 1;
                }
                // The mirror preference defaults to true. It is set to false only after the SDK
                // has actually turned mirroring off, so a failed call is tried again on the next
                // rotation.
                if (PreferenceUtils.read("mjet_preferences",
                        "ENABLE_OR_DISABLE_MIRROR",
                        true, Utils.getApp())) {
                    if (VideoMirrorUtil.controlCameraMirrorType(false) == SDKERR.SDKERR_SUCCESS) {
                        PreferenceUtils.save("mjet_preferences",
                                "ENABLE_OR_DISABLE_MIRROR",
                                false, Utils.getApp());
                    }
                } else {
                    HCLog.i(TAG, "isOpenMirror false");
                }
            }
        }
        return rotation;
    }

    @Override
    public void checkRotation() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " checkRotation mInMeetingView is null ");
            return;
        }


        int currDisplayRotation = mInMeetingView.getCurrDisplayRotation();

        // Acts only when the display rotation differs from the one last applied: it keeps the
        // screen on, stores the new rotation and sends the camera orientation.
        if ((currDisplayRotation != mMyVideoRotation)) {
            if (mInMeetingView.getActivity() != null) {
                LayoutUtil.setKeepScreenOn(mInMeetingView.getActivity());
            }

            mMyVideoRotation = currDisplayRotation;

            if (RotationUtil.isAutoCameraDirection()) {
                // 设置视频角度
                mobileOrientationChanged(changeMateX2Rotation(mMyVideoRotation));
            } else {
                mobileOrientationChanged(getCurrentRotation());
            }
        }
    }

    private void mobileOrientationChanged(int orient) {
        HCLog.i(TAG, " mobileOrientationChanged orient " + orient);
        NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(orient));
    }

    private int getCurrentRotation() {
        // The fixed rotation is added to the current rotation, with -1 counted as 0, and 4 is
        // subtracted once past the ROTATION_270 index. With ROTATION_270 at index 3, fixed 2 plus
        // current 3 gives 5, which becomes 1.
        int index = RotationUtil.getFixedRotation() + Math.max(mMyVideoRotation, 0);
        if (index > DisplayRotation.ROTATION_270.getIndex()) {
            index = index - 4;
        }
        return index;
    }
}
