package com.huawei.hwmsdk.callback;

import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfDeviceNotifyCallback;

import java.util.List;

/**
 * Native callback object for private device notifications (virtual background, AI model, video frames); hands each report to the listeners of the list it was
 * built around.
 */
public class IPrivateConfDeviceNotifyCallback extends NativeCallback<IHwmPrivateConfDeviceNotifyCallback> {
    public IPrivateConfDeviceNotifyCallback(List<IHwmPrivateConfDeviceNotifyCallback> callbacks) {
        super(callbacks, IHwmPrivateConfDeviceNotifyCallback.class);
    }
}
