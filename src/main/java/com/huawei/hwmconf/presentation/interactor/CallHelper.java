package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.PrivateConfCallNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CallRecordInfo;

/**
 * One-to-one call actions of the in-meeting screen: the audio-call or video page, switching
 * between audio and video, hanging up and the end of the call.
 */
public class CallHelper {
    private static final String TAG = CallHelper.class.getSimpleName();

    private static final String EXTRA_CALLEE_NAME = "calleeName";

    private static final String EXTRA_CALLEE_NUMBER = "calleeNumber";

    private InMeetingView mInMeetingView;

    private final PrivateConfCallNotifyCallback mCallNotifyCallback = new PrivateConfCallNotifyCallback() {
        @Override
        public void onEndCallNotify(CallRecordInfo callRecordInfo) {
            handleCallEnded(callRecordInfo);
        }
    };

    public CallHelper(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    public void addListener() {
        PrivateNativeSDK.getPrivateCallApi().addPrivateCallNotifyCallback(mCallNotifyCallback);
    }

    public void removeListener() {
        PrivateNativeSDK.getPrivateCallApi().removePrivateCallNotifyCallback(mCallNotifyCallback);
    }

    public void destroy() {
        mInMeetingView = null;
    }

    public void startCallInitData(Intent intent) {
        initCallViews(intent, false);
    }

    public void startCTDCallInitData(Intent intent) {
        initCallViews(intent, false);
        if (mInMeetingView != null) {
            mInMeetingView.seConfCtdHintVisibility(View.VISIBLE);
        }
    }

    public void returnCallInitData(Intent intent) {
        initCallViews(intent, false);
    }

    public void incomingCallInitData(Intent intent) {
        initCallViews(intent, true);
    }

    private void initCallViews(Intent intent, boolean isIncoming) {
        if (mInMeetingView == null) {
            return;
        }
        String name = intent != null ? intent.getStringExtra(EXTRA_CALLEE_NAME) : null;
        String number = intent != null ? intent.getStringExtra(EXTRA_CALLEE_NUMBER) : null;
        boolean isVideo = PrivateNativeSDK.getPrivateCallApi().isVideoCall();
        CallInfoModel callInfoModel = new CallInfoModel();
        callInfoModel.setDisplayName(name);
        callInfoModel.setNumber(number);
        callInfoModel.setVideoCall(isVideo);
        mInMeetingView.updateCallInfo(callInfoModel);
        if (isIncoming) {
            mInMeetingView.setIncomingPage(name, number, true, true, isVideo);
            mInMeetingView.setIncomingPageVisibility(View.VISIBLE);
            return;
        }
        mInMeetingView.setIncomingPageVisibility(View.GONE);
        showCallPage(isVideo, name);
        mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
        mInMeetingView.updateSpeakerBtn(NativeSDK.getDeviceMgrApi().getAudioRoute());
    }

    /**
     * An audio call shows the audio-call page, a video call the video pages.
     */
    private void showCallPage(boolean isVideo, String title) {
        if (mInMeetingView == null) {
            return;
        }
        if (isVideo) {
            mInMeetingView.setAudioCallPageVisibility(View.GONE);
            mInMeetingView.switchOnlyLargeVideo();
        } else {
            mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
            mInMeetingView.setAudioCallTitle(title == null ? "" : title);
            mInMeetingView.setAudioCallDesc(PrivateNativeSDK.getPrivateCallApi().isCallConnected()
                ? "" : Utils.getResContext().getString(R.string.hwmconf_calling));
        }
        mInMeetingView.updateCameraBtn(NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);
    }

    public void acceptCall(boolean isVideo) {
        if (mInMeetingView == null) {
            return;
        }
        mInMeetingView.setIncomingPageVisibility(View.GONE);
        NativeSDK.getDeviceMgrApi().openCamera(isVideo);
        showCallPage(isVideo, null);
    }

    public void rejectCall() {
        endCall();
    }

    public void switchToAudio() {
        NativeSDK.getDeviceMgrApi().openCamera(false);
        showCallPage(false, null);
    }

    public void switchToVideo() {
        NativeSDK.getDeviceMgrApi().openCamera(true);
        showCallPage(true, null);
    }

    public void endCall() {
        PrivateNativeSDK.getPrivateCallApi().endCall(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onCallFinished();
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, " endCall failed: " + error);
                onCallFinished();
            }
        });
    }

    public void exit() {
        endCall();
    }

    /**
     * Back minimises the call to the float window; the call goes on.
     */
    public void onBackPressed() {
        if (mInMeetingView == null) {
            return;
        }
        if (FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            FloatWindowsManager.getInstance().showFloatWindow();
        }
        mInMeetingView.finishOrGoHome();
    }

    public void handleCallEnded(CallRecordInfo recordInfo) {
        HCLog.i(TAG, " handleCallEnded ");
        if (mInMeetingView != null) {
            mInMeetingView.showToast(Utils.getResContext().getString(R.string.hwmconf_call_ended), 2000, Gravity.CENTER);
        }
        onCallFinished();
    }

    private void onCallFinished() {
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        ConfUIConfig.getInstance().clearConfUIResource();
        if (mInMeetingView != null) {
            mInMeetingView.justFinish();
        }
    }
}
