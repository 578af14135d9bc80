package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.PrivateLoginNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

/**
 * Log-in and log-out of an account through the SDK's login API. On success the login
 * state the SDK then holds is handed to LoginInfoCache (via LoginCallbackWrapper).
 */
public class LoginApiV2Impl {
    private static final String TAG = LoginApiV2Impl.class.getSimpleName();

    /**
     * A log-in state changed in the SDK (a refreshed token) goes to the caches as a log-in does.
     */
    private static final PrivateLoginNotifyCallback LOGIN_STATE_LISTENER = new PrivateLoginNotifyCallback() {
        @Override
        public void onLoginStateInfoChanged() {
            LoginCallbackWrapper.handleLoginStateChanged(PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo());
        }
    };

    private final Application application;

    private LoginApiV2Impl(Application application) {
        this.application = application;
        PrivateNativeSDK.getPrivateLoginApi().addPrivateLoginNotifyCallback(LOGIN_STATE_LISTENER);
    }

    public static synchronized LoginApiV2Impl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(LoginApiV2Impl.class, application, true);
    }

    /**
     * Opens the public database so the setting caches can load before a login or a join.
     */
    public void init() {
        HCLog.i(TAG, "init");
        PublicDB.getInstance(application).getWritableDatabase();
    }

    /**
     * Logs in with account and password; the callback gets the SDK's result.
     */
    public void login(AccountAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback) {
        HCLog.i(TAG, "login");
        LoginStatusCache.setLoginAccountInfo(info);
        LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.LOGINING);
        NativeSDK.getLoginApi().login(info, new SdkCallback<LoginPrivateResultInfo>() {
            @Override
            public void onSuccess(LoginPrivateResultInfo result) {
                HCLog.i(TAG, "login success");
                LoginCallbackWrapper.handleLoginStateChanged(
                        PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo());
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "login failed: " + sdkerr);
                LoginStatusCache.setLoginAccountInfo(null);
                callback.onFailed(sdkerr);
            }
        });
    }

    /**
     * Logs the account out; the login status is cleared when the SDK confirms.
     */
    public void logout(SdkCallback<Void> callback) {
        HCLog.i(TAG, "logout");
        NativeSDK.getLoginApi().logout(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.LOGOUT);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "logout failed: " + sdkerr);
                callback.onFailed(sdkerr);
            }
        });
    }
}
