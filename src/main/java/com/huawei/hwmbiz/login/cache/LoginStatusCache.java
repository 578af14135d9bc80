package com.huawei.hwmbiz.login.cache;

import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmlogger.HCLog;

/**
 * Process-wide login state: the current login status, the credentials of the login in progress or
 * done (an AccountAuthInfo, NonceAuthInfo, ... of the SDK), and a few flags of the session.
 */
public final class LoginStatusCache {
    private static final String TAG = LoginStatusCache.class.getSimpleName();

    private static volatile LoginInfoModel.LoginStatus loginStatus = LoginInfoModel.LoginStatus.LOGOUT;

    private static volatile Object sLoginAccountInfo;

    private static volatile boolean changePwdReLogin;

    private static volatile boolean isAnonymousConfLogin;

    private static volatile boolean registerCorp;

    private LoginStatusCache() {
    }

    public static void setLoginStatus(LoginInfoModel.LoginStatus status) {
        HCLog.i(TAG, "setLoginStatus " + status);
        loginStatus = status;
    }

    /**
     * The ordinal of the current LoginInfoModel.LoginStatus.
     */
    public static int getLoginStatus() {
        return loginStatus.ordinal();
    }

    public static boolean isLogin() {
        return loginStatus == LoginInfoModel.LoginStatus.LOGIN_SUCCESS;
    }

    /**
     * The credentials of the current login, or null when logged out.
     */
    public static Object getsLoginAccountInfo() {
        return sLoginAccountInfo;
    }

    public static void setLoginAccountInfo(Object accountInfo) {
        sLoginAccountInfo = accountInfo;
        if (accountInfo == null) {
            setLoginStatus(LoginInfoModel.LoginStatus.LOGOUT);
        }
    }

    /**
     * Whether a login is in progress or done (credentials are held).
     */
    public static boolean hasAccountInfo() {
        return sLoginAccountInfo != null;
    }

    /**
     * True while the app logs in again after the user changed the password; kick-outs are then
     * expected and ignored.
     */
    public static boolean isChangePwdReLogin() {
        return changePwdReLogin;
    }

    /**
     * Whether the current session is an anonymous login made to join a meeting.
     */
    public static boolean isIsAnonymousConfLogin() {
        return isAnonymousConfLogin;
    }

    public static void setIsAnonymousConfLogin(boolean anonymousConfLogin) {
        isAnonymousConfLogin = anonymousConfLogin;
    }

    /**
     * Whether the user has asked to join a company and waits for the server's answer.
     */
    public static boolean isRegisterCorp() {
        return registerCorp;
    }

    public static void setRegisterCorp(boolean isRegisterCorp) {
        registerCorp = isRegisterCorp;
    }
}
