/*
 * Registers the configuration subscriber, records the SSO credentials as the logged-in account,
 * then starts the SDK's SSO log-in. It uses the callback built by BaseLoginAction, which waits for
 * the configuration or the timeout before reporting.
 */
package com.huawei.cloudlink.openapi.api.impl;

import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.SSOAuthInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Log-in through the company's single sign-on (domain and authorisation code).
 */
@OpenSdkClass(name = "SsoLoginAction")
public class SsoLoginAction extends BaseLoginAction {
    private static final String TAG = "SsoLoginAction";

    private final SSOAuthInfo ssoAuthInfo;

    /**
     * Built once per action, so getCallback always hands the SDK the same instance.
     */
    private final SdkCallback<LoginPrivateResultInfo> loginCallback = newLoginCallback(TAG);

    SsoLoginAction(SSOAuthInfo ssoAuthInfo, HwmCallback<LoginResult> callback) {
        super(callback);
        this.ssoAuthInfo = ssoAuthInfo;
    }

    @Override
    public SdkCallback<LoginPrivateResultInfo> getCallback() {
        return loginCallback;
    }

    @Override
    public void startLogin() {
        // Registered before the SDK call so that a ConfigChangeState arriving during the log-in is
        // not lost.
        EventBus.getDefault().register(getEventSubscriber());
        // Held while logged in: a second log-in is refused and log-out is allowed.
        LoginStatusCache.setLoginAccountInfo(ssoAuthInfo);
        NativeSDK.getLoginApi().loginBySSO(ssoAuthInfo, getCallback());
    }
}
