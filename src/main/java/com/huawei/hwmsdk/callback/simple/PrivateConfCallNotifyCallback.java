package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

/**
 * IHwmPrivateConfCallNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class PrivateConfCallNotifyCallback implements IHwmPrivateConfCallNotifyCallback {
    @Override
    public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {
    }

    @Override
    public void onEndCallNotify(CallRecordInfo callRecordInfo) {
    }
}
