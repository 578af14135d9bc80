/*
 * Watches device events from the native SDK during a meeting and reacts to them. The single
 * instance is built lazily through a holder class, and its constructor registers it once for SDK
 * device callbacks and for audio output route changes. Howling notices go through config checks
 * and an asynchronous auto-mute permission query. If all pass, the mic and speaker are muted, the
 * state is recorded in ConfUIState and a HowlingMuteState event is posted. Low-bandwidth camera
 * notices store a low-bandwidth flag and whether the camera was on in ConfUIConfig, so the camera
 * can be reopened when bandwidth recovers. The mic is muted again whenever it turns on without
 * audio permission.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.HowlingMuteState;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.WLAudioRouterManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 类说明：设备观察者类
 */
public class DeviceObserver extends ConfDeviceNotifyCallback {
    private static final String TAG = DeviceObserver.class.getSimpleName();

    private DeviceObserver() {
        init();
    }

    /**
     * The JVM initialises this holder only on the first getInstance call, and does so once and
     * thread-safely. So init, and with it callback registration, runs once per process.
     */
    private static class DeviceObserverHolder {
        private static final DeviceObserver INSTANCE = new DeviceObserver();
    }

    /**
     * 单例
     *
     * @return DeviceObserver
     */
    public static DeviceObserver getInstance() {
        return DeviceObserverHolder.INSTANCE;
    }

    @Override
    public void onDevicesHowlStatusNotify(HowlStatus howlStatus) {
        // Only IN_CALL_DETECT_HOWLS counts as howling. Every other status, including null, passes
        // false, which leads to no unmute.
        onDevicesHowlChanged(howlStatus == HowlStatus.IN_CALL_DETECT_HOWLS);
    }

    @Override
    public void onAudioRouteChanged(AudioRouteType audioRouteType) {
        // A null route is recorded as -1, so the statistic is still added.
        Foundation.getUTHandle().addUTAudioRouterInfo(audioRouteType != null ? audioRouteType.getValue() : -1, 1);
    }

    @Override
    public void onVoiceDetectNotify() {
        HCLog.i(TAG, " onVoiceDetectNotify");
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_voice_dectect_notify_user))
                .setmDuration(3000)
                .showToast();
    }

    @Override
    public void onPoorNetworkQualityNotify(LowNetWorkType lowNetWorkType) {
        HCLog.i(TAG, " OnLowNetQualityNotify");
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_network_poor))
                .setmDuration(3000)
                .showToast();
    }

    @Override
    public void onNetJitterTMMBRNotify(TMMBRMsgType msgType) {
        // Null types are dropped here because handleLowVideoBwNotify calls msgType.name()
        // unconditionally.
        if (msgType != null) {
            handleLowVideoBwNotify(msgType);
        }
    }

    @Override
    public void onMicStateChanged(boolean isOn) {
        boolean hasAudioPermission = PermissionUtil.hasPermission("AUDIO_PERMISSION");
        HCLog.i(TAG, " onMicStateChanged isOn: " + isOn + " hasPermission: " + hasAudioPermission);
        // 没有录音权限时重新静音麦克风
        if (isOn && !hasAudioPermission) {
            // Only the switch to on is checked, so a mic turned off is never touched.
            NativeSDK.getDeviceMgrApi().muteMicrophone(true);
        }
    }

    private void handleLowVideoBwNotify(TMMBRMsgType msgType) {
        HCLog.i(TAG, " onLowVideoBwNotify msgType: " + msgType.name());
        if (msgType == TMMBRMsgType.TMMBR_MSG_CAMERA_OFF) {
            ConfUIConfig.getInstance()
                    .setLowVideoBw(true);

            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_enable_camera_failed))
                    .setmDuration(2000)
                    .showToast();
            // The camera state is saved before the camera is closed below. Reversing the order
            // would always store false, and the camera would never be reopened.
            ConfUIConfig.getInstance()
                    .setOpenCameraBackup(NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);
            if (NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON) {
                NativeSDK.getDeviceMgrApi().openCamera(false);
            }
        } else if (msgType == TMMBRMsgType.TMMBR_MSG_CAMERA_ON) {
            ConfUIConfig.getInstance()
                    .setLowVideoBw(false);

            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_low_bw_end_open_camera))
                    .setmDuration(2000)
                    .showToast();

            // Example: if the camera was off at CAMERA_OFF, the backup is false, so it stays off
            // at CAMERA_ON.
            if (ConfUIConfig.getInstance().isOpenCameraBackup()) {
                NativeSDK.getDeviceMgrApi().openCamera(true);
            }
        }
    }

    private void init() {
        // Registering in the constructor sends every SDK device notification to this singleton
        // without a separate setup call.
        NativeSDK.getDeviceMgrApi().addConfDeviceNotifyCallback(this);

        WLAudioRouterManager.getInstance()
            .registerOutputDevicesChangeObserver(Utils.getApp(), audioRouterState -> {
                // 监听耳机的连接与拔出事件
                switch (audioRouterState) {
                case HEADSET_CONNECTED:
                    //添加耳机连接的统计
                    Foundation.getUTHandle().addUTAudioRouterInfo(2, 2);
                    break;

                case HEADSET_DISCONNECTED:
                    //添加耳机拔出的统计
                    Foundation.getUTHandle().addUTAudioRouterInfo(2, 3);
                    break;

                case BLUETOOTH_CONNECTED:
                    //添加蓝牙连接的统计
                    Foundation.getUTHandle().addUTAudioRouterInfo(3, 4);
                    break;

                case BLUETOOTH_DISCONNECTED:
                    //添加蓝牙拔出的统计
                    Foundation.getUTHandle().addUTAudioRouterInfo(3, 5);
                    break;
                default:
                    break;
                }
                // Logged for every state, including those that fall to default.
                HCLog.i(TAG, "audioRouterState " + audioRouterState);
            });
    }
    private void onDevicesHowlChanged(boolean isHowling) {
        HCLog.i(TAG, "onDevicesHowlStatusNotify isHowling : " + isHowling + " isEnableHowlingNotice():"
            + ConfUIConfig.getInstance().isEnableHowlingNotice());
        if (ConfUIConfig.getInstance().isEnableHowlingNotice()) {
            // The result is observed on the main thread, and the mute runs only if auto-mute
            // access is granted, howling detection is enabled and howling is true. A false howl
            // never unmutes.
            HWMBizSdk.getPrivateConfigApi().isHowlAutoMute().observeOn(AndroidSchedulers.mainThread()).subscribe(hasAccess -> {
                if (!hasAccess) {
                    return;
                }

                if (!ConfUIConfig.getInstance().isOpenHowlingDetection()) {
                    return;
                }

                if (isHowling) {
                    // The attendee check applies only inside a conference. Outside one, howling
                    // mutes without it.
                    if (NativeSDK.getConfMgrApi().isInConf()) {
                        List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
                        // A null list counts as zero attendees, so no mute happens.
                        int attendeeNum = attendeeList != null ? attendeeList.size() : 0;
                        if (attendeeNum <= 1) {
                            // 只有自己时不做静音
                            return;
                        }
                    }
                    setLocalMicMuteOnHowling();
                }
            }, throwable -> {
                // Errors from the permission query are only logged, so no mute happens.
                HCLog.e(TAG, throwable.toString());
            });
        }
    }
    private void setLocalMicMuteOnHowling() {
        // The start time and state are set before the event is posted so that subscribers see
        // them. They are set even when the mute calls return errors, which are only logged.
        if (ConfUIState.getInstance().canProcessHowlingMute()) {
            SDKERR result1 = NativeSDK.getDeviceMgrApi().muteMicrophone(true);
            SDKERR result2 = NativeSDK.getDeviceMgrApi().muteSpeaker(true);
            ConfUIState.getInstance().setShowHowlingMuteStartTime(System.currentTimeMillis());
            ConfUIState.getInstance().setOnHowlingMuteState(true);
            EventBus.getDefault().post(new HowlingMuteState(true));
            HCLog.i(TAG, "setLocalMicMuteOnHowling result mic:" + result1 + " speaker:" + result2);
        } else {
            HCLog.i(TAG, "setLocalMicMuteOnHowling canProcessHowlingMute false");
        }
    }
}
