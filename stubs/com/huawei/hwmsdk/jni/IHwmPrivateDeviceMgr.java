/* Stand-in for the native SDK: JNI entry of the private device manager, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.RemoteVideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoRenderDisplayModeInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Media settings of the local device. The engine has no media, so a setting is checked and
 * remembered (see {@link #getSetting}); audio mixing of a screen share keeps its state.
 */
public final class IHwmPrivateDeviceMgr {
    private static final IHwmPrivateDeviceMgr INSTANCE = new IHwmPrivateDeviceMgr();

    private static final int BAD_PARAM = SDKERR.RTC_SDK_PARAM_ERROR.getValue();

    private final Map<String, Object> settings = new ConcurrentHashMap<>();

    private boolean audioMixStarted;

    private IHwmPrivateDeviceMgr() {
    }

    public static IHwmPrivateDeviceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * What was last set under name (the setter's name), or null.
     */
    public Object getSetting(String name) {
        return settings.get(name);
    }

    private int set(String name, Object value) {
        if (value == null) {
            return BAD_PARAM;
        }
        settings.put(name, value);
        return OK;
    }

    public void setPrivateConfDeviceResultCallback(long pointer) {
        setCallback(PRIVATE_DEVICE_RESULT, pointer);
    }

    public void setPrivateConfDeviceNotifyCallback(long pointer) {
        setCallback(PRIVATE_DEVICE, pointer);
    }

    public void setPrivateE2EENotifyCallback(long pointer) {
        setCallback(E2EE, pointer);
    }

    public int videoControl(VideoControlParam param) {
        return set("videoControl", param);
    }

    public int setAudioCaptureInput(byte[] buffer, int dataSize) {
        return buffer == null || dataSize < 0 || dataSize > buffer.length ? BAD_PARAM : OK;
    }

    public int switchAudioAutoRouter(boolean enable) {
        return set("switchAudioAutoRouter", enable);
    }

    public int enableExternalVideoCapture(boolean enable) {
        return set("enableExternalVideoCapture", enable);
    }

    public int setVideoCaptureInput(VideoFrameParam frame, byte[] buffer, int dataSize) {
        return frame == null || buffer == null || dataSize < 0 || dataSize > buffer.length ? BAD_PARAM : OK;
    }

    public int setDeviceFoldedState(DeviceFoldedStateType state) {
        return set("setDeviceFoldedState", state);
    }

    public int enableVirtualCamera(boolean enable) {
        return set("enableVirtualCamera", enable);
    }

    public int setVideoResolutionMode(VideoResolutionMode mode) {
        return set("setVideoResolutionMode", mode);
    }

    public int setAiModelParam(AiModelParam param) {
        return set("setAiModelParam", param);
    }

    public int switchAudioChipEncrypt(boolean enable) {
        return set("switchAudioChipEncrypt", enable);
    }

    /**
     * An image background must name an existing file; the result is also told to the private
     * device listeners.
     */
    public int setVirtualBackground(VirtualBackgroundInfo info) {
        if (info == null) {
            return BAD_PARAM;
        }
        String path = info.getImagePath();
        if (path != null && !path.isEmpty() && !new File(path).isFile()) {
            tell(PRIVATE_DEVICE, "onVirtualBackgroundResultNotify", "BG_ERROR_IMG_PATH");
            return BAD_PARAM;
        }
        settings.put("setVirtualBackground", info);
        tell(PRIVATE_DEVICE, "onVirtualBackgroundResultNotify", "BG_STATUS_LOADING_MODEL_SUCCESS");
        return OK;
    }

    public int setVirtualBackgroundMemory(VirtualBackgroundMode mode, byte[] buffer, int width, int height) {
        if (mode == null || buffer == null || width <= 0 || height <= 0) {
            return BAD_PARAM;
        }
        settings.put("setVirtualBackgroundMemory", mode);
        return OK;
    }

    public String getAICapability() {
        return wrap("aICapability", obj("supportBackgroundProcess", true, "supportSuperResolution", false));
    }

    public String getHardwareAccelerateCapInfo() {
        return wrap("hardwareAccelerateCap", obj());
    }

    public boolean getIsEnableSuperResolution() {
        return settings.containsKey("setSuperResolutionModelPath");
    }

    public int setVideoWindow(int windowId, VideoWndBasicInfo info) {
        return windowId < 0 ? BAD_PARAM : set("setVideoWindow" + windowId, info);
    }

    public int setRemoteVideoRender(RemoteVideoRenderInfo info) {
        return set("setRemoteVideoRender", info);
    }

    public int setVideoDisplayMode(VideoRenderDisplayModeInfo info) {
        return set("setVideoDisplayMode", info);
    }

    public int setTerminalType(String type) {
        if (type == null || type.isEmpty()) {
            return BAD_PARAM;
        }
        terminalType = type;
        return OK;
    }

    public int setActiveOriginSound(boolean originSound) {
        return set("setActiveOriginSound", originSound);
    }

    /**
     * Starts mixing the shared screen's audio into the meeting; the sample rate comes as the
     * result. Needs a meeting.
     */
    public synchronized int startAudioMix() {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        audioMixStarted = true;
        result("startAudioMix", OK, "48000");
        tell(PRIVATE_DEVICE_RESULT, "onStartAudioMixResult", "SDKERR_SUCCESS", 48000);
        return OK;
    }

    public synchronized int stopAudioMix() {
        if (!audioMixStarted) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        audioMixStarted = false;
        return OK;
    }

    public synchronized int sendShareAudioMixData(byte[] data, int size) {
        if (!audioMixStarted || Boolean.FALSE.equals(settings.get("enableSendShareAudioMixData"))) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        return data == null || size < 0 || size > data.length ? BAD_PARAM : OK;
    }

    public int enableSendShareAudioMixData(boolean enable) {
        return set("enableSendShareAudioMixData", enable);
    }

    public int setSuperResolutionModelPath(String path) {
        return path == null || path.isEmpty() ? BAD_PARAM : set("setSuperResolutionModelPath", path);
    }

    public synchronized int enableE2EE(boolean enable) {
        if (e2ee != enable) {
            e2ee = enable;
            tell(E2EE, "onE2EEStateChanged", enable);
        }
        return OK;
    }

    /**
     * The audio manager tells the route it switched to.
     */
    public void setAudioRouteMode(AudioRouteType type) {
        if (type != null) {
            setAudioRoute(type.name());
        }
    }

    public void setVideoPreview(int windowId) {
        settings.put("setVideoPreview", windowId);
    }
}
