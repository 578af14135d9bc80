package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfArAssistNotifyCallback;

/**
 * IHwmPrivateConfArAssistNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class PrivateConfArAssistNotifyCallback implements IHwmPrivateConfArAssistNotifyCallback {
    @Override
    public void onConfArAssistStateChanged(ArAssistState state) {
    }
}
