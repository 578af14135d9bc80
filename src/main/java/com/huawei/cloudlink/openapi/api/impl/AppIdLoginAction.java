package com.huawei.cloudlink.openapi.api.impl;

import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Log-in of a user of a third-party app by App ID (signed user ID and nonce).
 */
@OpenSdkClass(name = "AppIdLoginAction")
public class AppIdLoginAction extends BaseLoginAction {
    private static final String TAG = "AppIdLoginAction";

    private final AppIdAuthParam appIdAuthParam;

    private final SdkCallback<LoginPrivateResultInfo> loginCallback = new SdkCallback<LoginPrivateResultInfo>() {
        @Override
        public void onSuccess(LoginPrivateResultInfo info) {
            HCLog.i(TAG, "loginByAppId onSuccess");
            // The business caches learn of the log-in as they do for an account log-in.
            LoginCallbackWrapper.handleLoginStateChanged(PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo());
            handleLoginResult(new LoginResult(info));
            if (!isFinished()) {
                getHandler().sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, 10000L);
            }
        }

        @Override
        public void onFailed(SDKERR error) {
            HCLog.e(TAG, "loginByAppId onFailed " + error);
            EventBus.getDefault().unregister(getEventSubscriber());
            getHandler().post(() -> getResultCallback().onFailed(error.getValue(), error.getDescription()));
        }
    };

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
