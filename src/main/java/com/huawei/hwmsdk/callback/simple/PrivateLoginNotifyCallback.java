package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.jni.callback.IHwmPrivateLoginNotifyCallback;
import com.huawei.hwmsdk.model.param.CorpConfigParam;

/**
 * IHwmPrivateLoginNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class PrivateLoginNotifyCallback implements IHwmPrivateLoginNotifyCallback {
    @Override
    public void onConfigInfoChanged(String configResult) {
    }

    @Override
    public void onCorpConfigInfoChanged(CorpConfigParam param) {
    }

    @Override
    public void onJoinCorpAuditing() {
    }

    @Override
    public void onLoginStateInfoChanged() {
    }
}
