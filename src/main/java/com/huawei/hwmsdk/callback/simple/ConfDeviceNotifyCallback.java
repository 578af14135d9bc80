/*
 * Gives IHwmConfDeviceNotifyCallback an empty body for every method, covering device reports such
 * as audio route, camera, microphone and network quality. A subclass overrides only what it needs,
 * because NativeCallback calls the interface method on each listener and an empty body ignores the
 * report.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;

/**
 * IHwmConfDeviceNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class ConfDeviceNotifyCallback implements IHwmConfDeviceNotifyCallback {
    @Override
    public void onAudioRouteChanged(AudioRouteType audioRouteType) {
    }

    @Override
    public void onCameraStateChanged(DeviceStatus deviceStatus) {
    }

    @Override
    public void onDevicesHowlStatusNotify(HowlStatus howlStatus) {
    }

    /**
     * If an override throws a RuntimeException, NativeCallback logs it and still calls the
     * remaining listeners; an Error is rethrown.
     */
    @Override
    public void onMicInputLevelNotify(int micInputLevel) {
    }

    @Override
    public void onMicStateChanged(boolean isMute) {
    }

    @Override
    public void onNetJitterTMMBRNotify(TMMBRMsgType msgType) {
    }

    @Override
    public void onPoorNetworkQualityNotify(LowNetWorkType lowNetWorkType) {
    }

    @Override
    public void onSpeakStateChanged(boolean enabled) {
    }

    @Override
    public void onVoiceDetectNotify() {
    }
}
