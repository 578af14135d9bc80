/*
 * Wraps the native private device manager for Java callers. Most methods forward their arguments
 * to the IHwmPrivateDeviceMgr singleton, time the call with System.currentTimeMillis, log an error
 * when it takes over 1000 ms, and turn the returned int code into an SDKERR. The constructor
 * builds three copy-on-write listener lists and registers a wrapper around each with the native
 * side. The add/remove methods then edit two of those lists in place. The two capability getters
 * receive a JSON string and unpack one nested object with Gson. startAudioMix is the only method
 * that takes an SdkCallback, which it parks in CallbackManager around the native call.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IPrivateConfDeviceNotifyCallback;
import com.huawei.hwmsdk.callback.IPrivateConfDeviceResultCallback;
import com.huawei.hwmsdk.callback.IPrivateE2EENotifyCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.jni.IHwmPrivateDeviceMgr;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfDeviceNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfDeviceResultCallback;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateE2EENotifyCallback;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.HardwareAccelerateCap;
import com.huawei.hwmsdk.model.result.RemoteVideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoRenderDisplayModeInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nativePointer goes only to SdkApi; every native call below goes through
 * IHwmPrivateDeviceMgr.getInstance() rather than through that pointer.
 */
public class IPrivateDeviceMgr extends SdkApi{

    /**
     * Initialised at declaration so it exists before the constructor body hands it to its wrapper;
     * no method in this class adds to or removes from it.
     */
    CopyOnWriteArrayList<IHwmPrivateConfDeviceResultCallback> mPrivateConfDeviceResultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Assigned in the constructor before its wrapper is created, so the wrapper never receives a
     * null list; listeners are added and removed through the synchronized methods below.
     */
    CopyOnWriteArrayList<IHwmPrivateConfDeviceNotifyCallback> mPrivateConfDeviceNotifyCallbacks;
    CopyOnWriteArrayList<IHwmPrivateE2EENotifyCallback> mPrivateE2EENotifyCallbacks;

    public IPrivateDeviceMgr(long nativePointer) {
        super(nativePointer);

        // The same list instance is given to the wrapper, and only the wrapper's native pointer is
        // registered, so later edits to the list are made on the object the wrapper holds.
        IHwmPrivateDeviceMgr.getInstance().setPrivateConfDeviceResultCallback(new IPrivateConfDeviceResultCallback(mPrivateConfDeviceResultCallbacks).getcPointer());
        // Must run before the next line builds the wrapper, otherwise the wrapper would be
        // constructed with a null list.
        mPrivateConfDeviceNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmPrivateDeviceMgr.getInstance().setPrivateConfDeviceNotifyCallback(new IPrivateConfDeviceNotifyCallback(mPrivateConfDeviceNotifyCallbacks).getcPointer());
        mPrivateE2EENotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmPrivateDeviceMgr.getInstance().setPrivateE2EENotifyCallback(new IPrivateE2EENotifyCallback(mPrivateE2EENotifyCallbacks).getcPointer());
    }

    /**
     * The method is synchronized so the contains check and the add are one step; two threads
     * adding the same listener cannot both pass the check.
     */
    public synchronized void addPrivateConfDeviceNotifyCallback(IHwmPrivateConfDeviceNotifyCallback callback) {
        // A null listener is ignored, and so is one already present, so each listener is held at
        // most once and is notified once per event.
        if (callback == null || mPrivateConfDeviceNotifyCallbacks.contains(callback)) return;
        mPrivateConfDeviceNotifyCallbacks.add(callback);
    }

    /**
     * Removing null or a listener that was never added leaves the list unchanged, because
     * CopyOnWriteArrayList.remove just returns false.
     */
    public synchronized void removePrivateConfDeviceNotifyCallback(IHwmPrivateConfDeviceNotifyCallback callback) {
        mPrivateConfDeviceNotifyCallbacks.remove(callback);
    }

    /**
     * Applies the same null and duplicate rules to the E2EE listener list as
     * addPrivateConfDeviceNotifyCallback applies to its list.
     */
    public synchronized void addPrivateE2EENotifyCallback(IHwmPrivateE2EENotifyCallback callback) {
        if (callback == null || mPrivateE2EENotifyCallbacks.contains(callback)) return;
        mPrivateE2EENotifyCallbacks.add(callback);
    }

    /**
     * Because the list is copy-on-write, a dispatcher already iterating it keeps its old snapshot
     * and does not throw when a listener is removed mid-dispatch.
     */
    public synchronized void removePrivateE2EENotifyCallback(IHwmPrivateE2EENotifyCallback callback) {
           mPrivateE2EENotifyCallbacks.remove(callback);
    }

    /**
     * Same pattern as most methods here. For example, a start of 5000 ms and an end of 6200 ms
     * gives 1200 > 1000, so the time is logged as an error. A call taking exactly 1000 ms is not
     * logged. The result is returned either way.
     */
    public SDKERR videoControl(VideoControlParam videoControlParam) {
        long startTime = System.currentTimeMillis();
        int videoControl = IHwmPrivateDeviceMgr.getInstance().videoControl(videoControlParam);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "videoControl spent " + (endTime - startTime));
        }
        // The raw native return code is mapped to an SDKERR here, so callers never see the int.
        return SDKERR.enumOf(videoControl);
    }

    /**
     * The buffer and the dataSize count are passed through unchanged; nothing here checks that
     * dataSize fits within buffer.length.
     */
    public SDKERR setAudioCaptureInput(byte[] buffer, int dataSize) {
        long startTime = System.currentTimeMillis();
        int setAudioCaptureInput = IHwmPrivateDeviceMgr.getInstance().setAudioCaptureInput(buffer, dataSize);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setAudioCaptureInput spent " + (endTime - startTime));
        }

        return SDKERR.enumOf(setAudioCaptureInput);
    }

    public SDKERR switchAudioAutoRouter(boolean isEnable) {
        long startTime = System.currentTimeMillis();
        int switchAudioAutoRouter = IHwmPrivateDeviceMgr.getInstance().switchAudioAutoRouter(isEnable);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "switchAudioAutoRouter spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(switchAudioAutoRouter);
    }

    public SDKERR enableExternalVideoCapture(boolean enable) {
        long startTime = System.currentTimeMillis();
        int enableExternalVideoCapture = IHwmPrivateDeviceMgr.getInstance().enableExternalVideoCapture(enable);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "enableExternalVideoCapture spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(enableExternalVideoCapture);
    }
    /**
     * The frame description, raw bytes and byte count all go to the native call unchecked; any
     * validation happens only on the native side.
     */
    public SDKERR setVideoCaptureInput(VideoFrameParam videoFrame, byte[] buffer, int dataSize) {
        long startTime = System.currentTimeMillis();
        int setVideoCaptureInput =  IHwmPrivateDeviceMgr.getInstance().setVideoCaptureInput(videoFrame, buffer, dataSize);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setVideoCaptureInput spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(setVideoCaptureInput);
    }
    public SDKERR setDeviceFoldedState(DeviceFoldedStateType foldedState) {
        long startTime = System.currentTimeMillis();
        int setDeviceFoldedState = IHwmPrivateDeviceMgr.getInstance().setDeviceFoldedState(foldedState);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setDeviceFoldedState spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(setDeviceFoldedState);
    }
    public SDKERR enableVirtualCamera(boolean enable) {
        long startTime = System.currentTimeMillis();
        int enableVirtualCamera = IHwmPrivateDeviceMgr.getInstance().enableVirtualCamera(enable);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "enableVirtualCamera spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(enableVirtualCamera);
    }
    public SDKERR setVideoResolutionMode(VideoResolutionMode videoResolutionMode) {
        long startTime = System.currentTimeMillis();
        int setVideoResolutionMode = IHwmPrivateDeviceMgr.getInstance().setVideoResolutionMode(videoResolutionMode);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setVideoResolutionMode spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(setVideoResolutionMode);
    }
    public SDKERR setAiModelParam(AiModelParam aiModelParam) {
        long startTime = System.currentTimeMillis();
        int setAiModelParam = IHwmPrivateDeviceMgr.getInstance().setAiModelParam(aiModelParam);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setAiModelParam spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(setAiModelParam);
    }
    public SDKERR switchAudioChipEncrypt(boolean enable) {
        long startTime = System.currentTimeMillis();
        int switchAudioChipEncrypt = IHwmPrivateDeviceMgr.getInstance().switchAudioChipEncrypt(enable);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "switchAudioChipEncrypt spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(switchAudioChipEncrypt);
    }

    public SDKERR setVirtualBackground(VirtualBackgroundInfo virtualBackgroundInfo) {
        long startTime = System.currentTimeMillis();
        int setVirtualBackground = IHwmPrivateDeviceMgr.getInstance().setVirtualBackground(virtualBackgroundInfo);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setVirtualBackground spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(setVirtualBackground);
    }

    /**
     * The raw image bytes and their width and height are forwarded as given; the Java side does
     * not check that the buffer size matches the dimensions.
     */
    public SDKERR setVirtualBackgroundMemory(VirtualBackgroundMode virtualBackgroundMode, byte[] buffer, int width, int height) {
        long startTime = System.currentTimeMillis();
        int setVirtualBackgroundMemory = IHwmPrivateDeviceMgr.getInstance().setVirtualBackgroundMemory(virtualBackgroundMode, buffer, width, height);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setVirtualBackgroundMemory spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(setVirtualBackgroundMemory);
    }

    /**
     * Returns null in two cases: when the JSON has no "aICapability" object, or when the string
     * cannot be parsed.
     */
    public AICapability getAICapability() {
        String result = IHwmPrivateDeviceMgr.getInstance().getAICapability();
        AICapability aiCapability = null;
        try {
            // The native side returns the capability as a JSON string rather than as an object, so
            // it is parsed here first.
            JSONObject jsonObj = new JSONObject(result);
            // optJSONObject returns null both for a missing key and for a value that is not an
            // object, so either case leaves aiCapability null instead of throwing.
            if (jsonObj.optJSONObject("aICapability") != null) {
                aiCapability = GsonUtil.fromJson(jsonObj.optJSONObject("aICapability").toString(), AICapability.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return aiCapability;
    }

    /**
     * Works like getAICapability, but reads the "hardwareAccelerateCap" key; it returns null if
     * that key is missing or not an object, or if the JSON is invalid.
     */
    public HardwareAccelerateCap getHardwareAccelerateCapInfo() {
        String result = IHwmPrivateDeviceMgr.getInstance().getHardwareAccelerateCapInfo();
        HardwareAccelerateCap hardwareAccelerateCap = null;
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.optJSONObject("hardwareAccelerateCap") != null) {
                hardwareAccelerateCap = GsonUtil.fromJson(jsonObj.optJSONObject("hardwareAccelerateCap").toString(), HardwareAccelerateCap.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return hardwareAccelerateCap;
    }
    /**
     * Returns the native boolean directly, with the same over-1000 ms logging, because there is no
     * error code to convert.
     */
    public boolean getIsEnableSuperResolution() {
        long startTime = System.currentTimeMillis();
        boolean ret = IHwmPrivateDeviceMgr.getInstance().getIsEnableSuperResolution();
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "getIsEnableSuperResolution spent " + (endTime - startTime));
        }
        return ret;
    }

    public SDKERR setVideoWindow(int windowId, VideoWndBasicInfo wndInfo) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().setVideoWindow(windowId, wndInfo);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setVideoWindow spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR setRemoteVideoRender(RemoteVideoRenderInfo renderInfo) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().setRemoteVideoRender(renderInfo);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setRemoteVideoRender spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR setVideoDisplayMode(VideoRenderDisplayModeInfo renderModeInfo) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().setVideoDisplayMode(renderModeInfo);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setVideoDisplayMode spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR setTerminalType(String terminalType) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().setTerminalType(terminalType);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setTerminalType spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR setActiveOriginSound(boolean originSound) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().setActiveOriginSound(originSound);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setActiveOriginSound spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    /**
     * The result of starting the mix is reported through the callback rather than through a return
     * value.
     */
    public void startAudioMix(SdkCallback<Integer> callback) {
        // The callback is registered before the native call, so it is already in CallbackManager
        // under this key when the native call returns.
        CallbackManager.getInstance().putCallback("startAudioMix", callback);
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().startAudioMix();
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "startAudioMix spent " + (endTime - startTime));
        }
        // A zero code leaves the callback registered under "startAudioMix"; a non-zero code means
        // the start was rejected.
        if (ret != 0) {
            // The callback is unregistered before onFailed runs, so a rejected start leaves no
            // stale entry under this key.
            CallbackManager.getInstance().removeCallback(callback, "startAudioMix");
            // Only onFailed is guarded against a null callback; the put and remove calls above
            // receive it as given.
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    public SDKERR stopAudioMix() {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().stopAudioMix();
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "stopAudioMix spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    /**
     * The data array and the size are forwarded unchanged; the return code only reports whether
     * the native side accepted them.
     */
    public SDKERR sendShareAudioMixData(byte[] data, int size) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().sendShareAudioMixData(data, size);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "sendShareAudioMixData spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR enableSendShareAudioMixData(boolean isEnable) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().enableSendShareAudioMixData(isEnable);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "enableSendShareAudioMixData spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR setSuperResolutionModelPath(String modePath) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().setSuperResolutionModelPath(modePath);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setSuperResolutionModelPath spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR enableE2EE(boolean enable) {
        long startTime = System.currentTimeMillis();
        int ret = IHwmPrivateDeviceMgr.getInstance().enableE2EE(enable);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "enableE2EE spent " + (endTime - startTime));
        }

        return SDKERR.enumOf(ret);
    }

    /**
     * The native return value is discarded, so a caller cannot tell whether the route change
     * succeeded; only slow calls leave a trace in the log.
     */
    public void setAudioRouteMode(AudioRouteType routerType) {
        long startTime = System.currentTimeMillis();
        IHwmPrivateDeviceMgr.getInstance().setAudioRouteMode(routerType);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setAudioRouteMode spent " + (endTime - startTime));
        }
    }

    /**
     * Like setAudioRouteMode, this returns nothing and drops the native result; it only logs calls
     * that take longer than 1000 ms.
     */
    public void setVideoPreview(int winId) {
        long startTime = System.currentTimeMillis();
        IHwmPrivateDeviceMgr.getInstance().setVideoPreview(winId);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setVideoPreview spent " + (endTime - startTime));
        }
    }
}
