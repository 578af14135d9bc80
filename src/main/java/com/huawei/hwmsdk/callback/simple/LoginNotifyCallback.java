package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.UserCorpInfoNotifyType;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;

/**
 * IHwmLoginNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class LoginNotifyCallback implements IHwmLoginNotifyCallback {
    @Override
    public void onKickoutNotify(KickoutReason reason, String reasonDesc) {
    }

    @Override
    public void onLoginInvalidNotify(SDKERR result, String error) {
    }

    @Override
    public void onUserCorpInfoNotify(SDKERR errorCode, UserCorpInfoNotifyType type) {
    }
}
