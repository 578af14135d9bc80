/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;

/**
 * Listener of local device state (mic, camera, speaker, audio route, howling, network quality).
 */
public interface IHwmConfDeviceNotifyCallback {
    void onAudioRouteChanged(AudioRouteType audioRouteType);

    void onCameraStateChanged(DeviceStatus deviceStatus);

    void onDevicesHowlStatusNotify(HowlStatus howlStatus);

    void onMicInputLevelNotify(int micInputLevel);

    void onMicStateChanged(boolean isMute);

    void onNetJitterTMMBRNotify(TMMBRMsgType msgType);

    void onPoorNetworkQualityNotify(LowNetWorkType lowNetWorkType);

    void onSpeakStateChanged(boolean enabled);

    void onVoiceDetectNotify();
}
