package com.huawei.hwmbiz.login;

import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.LoginPrivateStateInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands what the SDK reports about the login to the business caches.
 */
public final class LoginCallbackWrapper {
    private static final String TAG = LoginCallbackWrapper.class.getSimpleName();

    private LoginCallbackWrapper() {
    }

    /**
     * A new login state (after a log-in, or a token refresh): LoginInfoCache takes it and posts
     * its token, uuid, server and call state events.
     */
    public static void handleLoginStateChanged(LoginPrivateStateInfo info) {
        if (info == null) {
            HCLog.e(TAG, "login state is null");
            return;
        }
        LoginInfoCache.getInstance(Utils.getApp()).updateLoginInfoV1(info);
    }

    /**
     * The login became invalid: the session counts as logged out and calls are no longer possible.
     */
    public static void handleLoginFailed(SDKERR result) {
        HCLog.i(TAG, "login invalid: " + result);
        // The held credentials go too (status LOGOUT with them), so the user can log in again.
        LoginStatusCache.setLoginAccountInfo(null);
        EventBus.getDefault().postSticky(new LoginStatus(LoginInfoModel.LoginStatus.LOGOUT.ordinal()));
        EventBus.getDefault().postSticky(new SipState(false));
    }
}
