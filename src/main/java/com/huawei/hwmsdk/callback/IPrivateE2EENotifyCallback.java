package com.huawei.hwmsdk.callback;

import com.huawei.hwmsdk.jni.callback.IHwmPrivateE2EENotifyCallback;

import java.util.List;

/**
 * Native callback object for end-to-end encryption notifications; hands each report to the listeners of the list it was
 * built around.
 */
public class IPrivateE2EENotifyCallback extends NativeCallback<IHwmPrivateE2EENotifyCallback> {
    public IPrivateE2EENotifyCallback(List<IHwmPrivateE2EENotifyCallback> callbacks) {
        super(callbacks, IHwmPrivateE2EENotifyCallback.class);
    }
}
