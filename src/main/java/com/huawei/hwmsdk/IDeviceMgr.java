/*
 * Switches the local microphone, camera, speaker, audio route and camera settings through the
 * IHwmDeviceMgr singleton, and passes device notices on to registered listeners. The constructor
 * gives the native side a NativeCallback pointer for the listener list, which the add and remove
 * methods then change. Commands return the native result through toSdkErr together with the method
 * name and a timestamp. Queries return native booleans, or enums built from them.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.AudioIOType;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CameraMirrorType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native device manager: the local microphone, camera, speaker and audio
 * route. Changes are told to the device listeners.
 */
public class IDeviceMgr extends SdkApi {
    /**
     * Read by SdkPreInit, which tells these listeners of audio-route changes of the audio manager.
     */
    final CopyOnWriteArrayList<IHwmConfDeviceNotifyCallback> mConfDeviceNotifyCallbacks = new CopyOnWriteArrayList<>();

    public IDeviceMgr(long nativePointer) {
        super(nativePointer);
        IHwmDeviceMgr.getInstance().setConfDeviceNotifyCallback(
                new NativeCallback<>(mConfDeviceNotifyCallbacks, IHwmConfDeviceNotifyCallback.class).getcPointer());
    }

    private static IHwmDeviceMgr jni() {
        return IHwmDeviceMgr.getInstance();
    }

    /**
     * Both methods synchronize on this instance; iterating the CopyOnWriteArrayList elsewhere
     * works on a snapshot, unaffected by these changes.
     */
    public synchronized void addConfDeviceNotifyCallback(IHwmConfDeviceNotifyCallback callback) {
        addOnce(mConfDeviceNotifyCallbacks, callback);
    }

    public synchronized void removeConfDeviceNotifyCallback(IHwmConfDeviceNotifyCallback callback) {
        mConfDeviceNotifyCallbacks.remove(callback);
    }

    /**
     * Refused (SDK_REQUEST_OPERATE_NEED_PERMISSION) when an attendee unmutes while the host has
     * muted all and does not allow unmuting.
     */
    public SDKERR muteMicrophone(boolean isMute) {
        // Java evaluates arguments left to right, so the timestamp is taken before the native call
        // runs. The same holds for every toSdkErr call below.
        return toSdkErr("muteMicrophone", System.currentTimeMillis(), jni().muteMicrophone(isMute));
    }

    public SDKERR openCamera(boolean isOpen) {
        return toSdkErr("openCamera", System.currentTimeMillis(), jni().openCamera(isOpen));
    }

    public SDKERR muteSpeaker(boolean isMute) {
        return toSdkErr("muteSpeaker", System.currentTimeMillis(), jni().muteSpeaker(isMute));
    }

    /**
     * True while the microphone is on.
     */
    public boolean getMicState() {
        return jni().getMicState();
    }

    public DeviceStatus getCameraState() {
        return jni().getCameraState() ? DeviceStatus.DEVICE_ON : DeviceStatus.DEVICE_OFF;
    }

    /**
     * True while the speaker is on.
     */
    public boolean getSpeakState() {
        return jni().getSpeakState();
    }

    public AudioRouteType getAudioRoute() {
        return toEnum(AudioRouteType.class, jni().getAudioRoute());
    }

    public SDKERR changeAudioRouter() {
        return toSdkErr("changeAudioRouter", System.currentTimeMillis(), jni().changeAudioRouter());
    }

    public SDKERR switchCamera() {
        return toSdkErr("switchCamera", System.currentTimeMillis(), jni().switchCamera());
    }

    public CameraPosition getUsingCameraPosition() {
        // toEnum gets a constant name here, so the two strings must stay equal to the
        // CameraPosition constant names.
        return toEnum(CameraPosition.class, jni().isFrontCamera() ? "CAMERA_POSITION_FRONT" : "CAMERA_POSITION_BACK");
    }

    public SDKERR setCameraMirrorType(CameraPosition position, CameraMirrorType mirrorType) {
        // The position is reduced to a front flag, so CAMERA_POSITION_BACK and null both send
        // false.
        return toSdkErr("setCameraMirrorType", System.currentTimeMillis(), jni().setCameraMirrorType(
                position == CameraPosition.CAMERA_POSITION_FRONT, IConfCtrl.name(mirrorType)));
    }

    public SDKERR enableBeauty(boolean isEnable) {
        return toSdkErr("enableBeauty", System.currentTimeMillis(), jni().enableBeauty(isEnable));
    }

    public SDKERR enableHowlingDetection(boolean isEnable) {
        return toSdkErr("enableHowlingDetection", System.currentTimeMillis(), jni().enableHowlingDetection(isEnable));
    }

    public SDKERR enableLocalAudio(AudioIOType type, boolean isEnable) {
        // Only AUDIO_IO_TYPE_INPUT sends true; any other type, null included, sends false.
        return toSdkErr("enableLocalAudio", System.currentTimeMillis(),
                jni().enableLocalAudio(type == AudioIOType.AUDIO_IO_TYPE_INPUT, isEnable));
    }

    public SDKERR modifyCameraOrient(DeviceOrient orient) {
        // The ordinal follows the declaration order of DeviceOrient, so reordering its constants
        // changes the number the native side receives. Null sends -1.
        return toSdkErr("modifyCameraOrient", System.currentTimeMillis(),
                jni().modifyCameraOrient(orient == null ? -1 : orient.ordinal()));
    }
}
