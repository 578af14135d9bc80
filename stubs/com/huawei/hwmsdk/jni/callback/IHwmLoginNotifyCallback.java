/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.UserCorpInfoNotifyType;

/**
 * Listener of account events (kicked out, login invalid, company info).
 */
public interface IHwmLoginNotifyCallback {
    void onKickoutNotify(KickoutReason reason, String reasonDesc);

    void onLoginInvalidNotify(SDKERR result, String error);

    void onUserCorpInfoNotify(SDKERR errorCode, UserCorpInfoNotifyType type);
}
