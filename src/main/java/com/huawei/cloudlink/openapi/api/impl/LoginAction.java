/*
 * Logs in with account and password against the configured server. startLogin registers the event
 * subscriber and pushes the server address, port and TLS verification mode into the native SDK.
 * Then, except for the access-token auth type, it validates the password and calls the login API
 * with loginCallback. The callback shares the base class's handler, event subscriber and result
 * callback. It reports failures through the handler, and on success it stores the account as
 * display name and arms a delayed message that the failure path cancels.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.LoginAuthType;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;

import org.greenrobot.eventbus.EventBus;

@OpenSdkClass(name = "LoginAction")
public class LoginAction extends BaseLoginAction {
    static final String TAG = "LoginAction";
    /**
     * On success the result goes to the base class and the account is stored as display name.
     * Unless the action has finished, message 1001 is also posted to the handler 10000 ms later.
     */
    SdkCallback<LoginPrivateResultInfo> loginCallback = new SdkCallback<LoginPrivateResultInfo>() {
        @Override
        public void onSuccess(LoginPrivateResultInfo loginPrivateResultInfo) {
            LoginAction.this.handleLoginResult(new LoginResult(loginPrivateResultInfo));
            LoginInfoCache.getInstance(LoginAction.this.app).setDisplayName(LoginAction.this.loginParam.getAccount());
            HCLog.i(LoginAction.TAG, "LoginApi login onSuccess " + LoginAction.this.hashCode());
            if (!LoginAction.this.isFinished()) {
                LoginAction.this.getHandler().sendEmptyMessageDelayed(1001, 10000L);
            }

        }

        @Override
        public void onFailed(SDKERR sdkerr) {
            // Failure first cancels any pending 1001 message and stops event delivery, then
            // reports the SDK error code and description through the handler.
            LoginAction.this.getHandler().removeMessages(1001);
            EventBus.getDefault().unregister(LoginAction.this.getEventSubscriber());
            LoginAction.this.getHandler().post(() -> {
                reportFailure(sdkerr);
            });
        }

        private void reportFailure(SDKERR sdkerr) {
            LoginAction.this.getResultCallback().onFailed(sdkerr.getValue(), sdkerr.getDescription());
        }
    };
    private Application app;
    private LoginParam loginParam;

    LoginAction(Application app, LoginParam param, HwmCallback<LoginResult> callback) {
        super(callback);
        this.app = app;
        this.loginParam = param;
    }

    private void reportInvalidPassword(){
        getResultCallback().onFailed(SDKERR.UISDK_LOGIN_INVALID_PASSWORD_PARAMETER.getValue(), SDKERR.UISDK_LOGIN_INVALID_PASSWORD_PARAMETER.getDescription());
    }

    private void loginWithPassword() {
        // An empty password, or one of 33 or more characters, is rejected before any login
        // request. The subscriber registered in startLogin is unregistered first, and the error is
        // reported through the handler.
        if (TextUtils.isEmpty(this.loginParam.getPassword()) || this.loginParam.getPassword().length() > 32) {
            EventBus.getDefault().unregister(this.getEventSubscriber());
            this.getHandler().post(() -> {
                reportInvalidPassword();
            });
            return;
        }

        AccountAuthInfo info = new AccountAuthInfo();
        info.setAccount(this.loginParam.getAccount());
        info.setPassword(this.loginParam.getPassword());
        HWMBizSdk.getLoginApiV2().login(info, getCallback());
    }

    /**
     * Returns the same loginCallback instance on every call.
     */
    @Override
    public SdkCallback<LoginPrivateResultInfo> getCallback() {
        return this.loginCallback;
    }

    public void startLogin() {
        // Registration comes first so that events raised during the login reach the subscriber.
        EventBus.getDefault().register(this.getEventSubscriber());
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setServerAddr(HWMSdk.getSdkConfig().getServerAddress());
        serverInfo.setServerPort(HWMSdk.getSdkConfig().getServerPortIntValue());
        NativeSDK.getNetworkApi().setServerAddress(serverInfo);
        VerifyParam param = new VerifyParam();
        // Server certificate checking is on only when the CA handle reports verified, and a null
        // CA path is passed as an empty string.
        param.setVerifyMode(Login.getServerCaHandle().isVerified() ?  VerifyMode.VERIFY_MODE_SERVER : VerifyMode.VERIFY_MODE_NONE);
        param.setCertPath(Login.getServerCaHandle().getCaPath() == null ? "" : Login.getServerCaHandle().getCaPath());
        PrivateNativeSDK.getPrivateNetworkApi().setTlsVerify(param);
        // The access-token type stops here, after the network setup, without a password login.
        if (this.loginParam.getLoginAuthType() == LoginAuthType.Huawei_Account_Accessoken) {
            return;
        }
        loginWithPassword();
    }
}
