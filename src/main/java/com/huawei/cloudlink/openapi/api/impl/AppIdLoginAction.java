package com.huawei.cloudlink.openapi.api.impl;

import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Log-in of a user of a third-party app by App ID (signed user ID and nonce).
 */
@OpenSdkClass(name = "AppIdLoginAction")
public class AppIdLoginAction extends BaseLoginAction {
    private static final String TAG = "AppIdLoginAction";

    private final AppIdAuthParam appIdAuthParam;

    private final SdkCallback<LoginPrivateResultInfo> loginCallback = newLoginCallback(TAG);

    AppIdLoginAction(AppIdAuthParam appIdAuthParam, HwmCallback<LoginResult> callback) {
        super(callback);
        this.appIdAuthParam = appIdAuthParam;
    }

    @Override
    public SdkCallback<LoginPrivateResultInfo> getCallback() {
        return loginCallback;
    }

    @Override
    public void startLogin() {
        EventBus.getDefault().register(getEventSubscriber());
        // Held while logged in: a second log-in is refused and log-out is allowed.
        LoginStatusCache.setLoginAccountInfo(appIdAuthParam);
        NativeSDK.getLoginApi().loginByAppId(appIdAuthParam.toAppIdAuthorizeInfo(), getCallback());
    }
}
