/* Stand-in for the native SDK: JNI entry of the device-manager API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

/**
 * The local microphone, camera, speaker and audio route.
 */
public final class IHwmDeviceMgr {
    private static final IHwmDeviceMgr INSTANCE = new IHwmDeviceMgr();

    private IHwmDeviceMgr() {
    }

    public static IHwmDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void setConfDeviceNotifyCallback(long pointer) {
        setCallback(DEVICE, pointer);
    }

    public int muteMicrophone(boolean isMute) {
        return muteMic(isMute);
    }

    public int openCamera(boolean isOpen) {
        return MeetingEngine.openCamera(isOpen);
    }

    public int muteSpeaker(boolean isMute) {
        return MeetingEngine.muteSpeaker(isMute);
    }

    public boolean getMicState() {
        return micOn;
    }

    public boolean getCameraState() {
        return cameraOn;
    }

    public boolean getSpeakState() {
        return speakerOn;
    }

    public String getAudioRoute() {
        return audioRoute;
    }

    /**
     * The speaker button. As in the native SDK, the Java audio router (HWAudioManager, looked up
     * by name) picks the next route and reports it back through setAudioRouteMode. Without it,
     * loudspeaker and earpiece take turns; from a headset or Bluetooth it goes to the loudspeaker.
     */
    public int changeAudioRouter() {
        try {
            Class<?> router = Class.forName("com.huawei.hwrouter.audiorouter.HWAudioManager");
            router.getMethod("changeAudioRouter").invoke(router.getMethod("getInstance").invoke(null));
            return OK;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return setAudioRoute("AUDIO_ROUTE_SPEAK".equals(audioRoute) ? "AUDIO_ROUTE_RECEIVER" : "AUDIO_ROUTE_SPEAK");
        }
    }

    public int setAudioRouteMode(String route) {
        return setAudioRoute(route);
    }

    public synchronized int switchCamera() {
        frontCamera = !frontCamera;
        return OK;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public synchronized int setCameraMirrorType(boolean front, String type) {
        if (front) {
            mirrorType = type;
        }
        return OK;
    }

    /** The front camera's mirror (a CameraMirrorType name), as last set. */
    public String getCameraMirrorType() {
        return mirrorType;
    }

    public synchronized int enableBeauty(boolean enable) {
        beauty = enable;
        return OK;
    }

    public synchronized int enableHowlingDetection(boolean enable) {
        howlingDetection = enable;
        return OK;
    }

    /**
     * Turning the input on unmutes the microphone; the output, the speaker.
     */
    public int enableLocalAudio(boolean input, boolean enable) {
        return input ? muteMic(!enable) : MeetingEngine.muteSpeaker(!enable);
    }

    public int modifyCameraOrient(int orient) {
        return orient < 0 ? com.huawei.hwmsdk.enums.SDKERR.RTC_SDK_PARAM_ERROR.getValue() : OK;
    }
}
