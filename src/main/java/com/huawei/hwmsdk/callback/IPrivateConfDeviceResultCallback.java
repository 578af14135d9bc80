package com.huawei.hwmsdk.callback;

import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfDeviceResultCallback;

import java.util.List;

/**
 * Native callback object for results of the private device manager's asynchronous calls (such
 * as startAudioMix); hands each report to the listeners of the list it was
 * built around.
 */
public class IPrivateConfDeviceResultCallback extends NativeCallback<IHwmPrivateConfDeviceResultCallback> {
    public IPrivateConfDeviceResultCallback(List<IHwmPrivateConfDeviceResultCallback> callbacks) {
        super(callbacks, IHwmPrivateConfDeviceResultCallback.class);
        CallbackManager.getInstance().setResultTypes("startAudioMix", Integer.class);
    }
}
