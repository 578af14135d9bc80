/* Stand-in for the native SDK: JNI entry of the SDK's initialisation, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.HwmCallbackBridge;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateJsonCallback;

/**
 * Initialises the engine for an app and keeps the generic JSON listeners.
 */
public final class IHwmPrivateSdk {
    private static final IHwmPrivateSdk INSTANCE = new IHwmPrivateSdk();

    private IHwmPrivateSdk() {
    }

    public static IHwmPrivateSdk getInstance() {
        return INSTANCE;
    }

    /**
     * The Java object that receives the results of asynchronous calls of every API.
     */
    public void setResultCallback(long pointer) {
        setCallback(RESULT, pointer);
    }

    /**
     * Initialises once; a second call with the engine running is refused.
     */
    public synchronized int init(String applicationId) {
        if (inited) {
            return SDKERR.UISDK_REPEATED_LOGIN_ERROR.getValue();
        }
        inited = true;
        appId = applicationId == null ? "" : applicationId;
        return OK;
    }

    /**
     * The listener gets the engine's generic JSON messages (message id and text).
     */
    public void addPrivateJsonCallback(IHwmPrivateJsonCallback callback) {
        if (callback != null) {
            addJsonCallback(HwmCallbackBridge.create(callback));
        }
    }
}
