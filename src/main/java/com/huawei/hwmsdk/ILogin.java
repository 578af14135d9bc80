package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.QueryVersionInfoResult;
import com.huawei.hwmsdk.model.result.SSOAuthInfo;
import com.huawei.hwmsdk.model.result.VersionInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native login API: log-in by account and password, by App ID or by SSO,
 * log-out, the log-in state and the version check.
 */
public class ILogin extends SdkApi {
    final CopyOnWriteArrayList<IHwmLoginNotifyCallback> mLoginNotifyCallbacks = new CopyOnWriteArrayList<>();

    public ILogin(long nativePointer) {
        super(nativePointer);
        IHwmLogin.getInstance().setLoginNotifyCallback(
                new NativeCallback<>(mLoginNotifyCallbacks, IHwmLoginNotifyCallback.class).getcPointer());
    }

    public synchronized void addLoginNotifyCallback(IHwmLoginNotifyCallback callback) {
        addOnce(mLoginNotifyCallbacks, callback);
    }

    /**
     * Logs in with account and password. An empty account or password, or a wrong password,
     * fails with UISDK_LOGIN_INVALID_PASSWORD_PARAMETER.
     */
    public void login(AccountAuthInfo authInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        callAsync("login", callback, () -> authInfo == null ? SDKERR.UISDK_LOGIN_INVALID_PASSWORD_PARAMETER.getValue()
                : IHwmLogin.getInstance().login(authInfo.getAccount(), authInfo.getPassword()),
                LoginPrivateResultInfo.class);
    }

    /**
     * Logs in a third-party app's user by App ID. An empty app ID or user ID fails with
     * UISDK_API_INVALID_PARAMETERS.
     */
    public void loginByAppId(AppIdAuthInfo authInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        callAsync("loginByAppId", callback, () -> authInfo == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmLogin.getInstance().loginByAppId(authInfo.getAppId(), authInfo.getThirdUserId(),
                        authInfo.getUserName()), LoginPrivateResultInfo.class);
    }

    /**
     * Logs in by single sign-on. An empty domain or code fails with UISDK_API_INVALID_PARAMETERS.
     */
    public void loginBySSO(SSOAuthInfo authInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        callAsync("loginBySSO", callback, () -> authInfo == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmLogin.getInstance().loginBySSO(authInfo.getDomain(), authInfo.getCode()),
                LoginPrivateResultInfo.class);
    }

    /**
     * Logs out, leaving a running meeting first.
     */
    public void logout(SdkCallback<Void> callback) {
        callAsync("logout", callback, () -> IHwmLogin.getInstance().logout(), Void.class);
    }

    public LoginStateInfo getLoginStateInfo() {
        return parseObject(IHwmLogin.getInstance().getLoginStateInfo(), "loginStateInfo", LoginStateInfo.class);
    }

    /**
     * Null when nobody is logged in.
     */
    public CorpConfigParam getCorpConfigInfo() {
        return parseObject(IHwmLogin.getInstance().getCorpConfigInfo(), "corpConfigInfo", CorpConfigParam.class);
    }

    public void queryVersionInfo(VersionInfo versionInfo, SdkCallback<QueryVersionInfoResult> callback) {
        callAsync("queryVersionInfo", callback, () -> versionInfo == null
                ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmLogin.getInstance().queryVersionInfo(versionInfo.getServerUrl(), versionInfo.getServerPort(),
                        versionInfo.getCurrentVersion(), versionInfo.getSoftwareType(), versionInfo.getUserAccount()),
                QueryVersionInfoResult.class);
    }

    public void cancelDownloadUpgrade(SdkCallback<Void> callback) {
        callAsync("cancelDownloadUpgrade", callback, () -> IHwmLogin.getInstance().cancelDownloadUpgrade(), Void.class);
    }
}
