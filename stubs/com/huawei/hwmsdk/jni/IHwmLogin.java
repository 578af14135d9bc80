/* Stand-in for the native SDK: JNI entry of the login API (public and private), answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Log-in state of the local client. An account must come with a password; the first log-in of
 * an account registers its password, later ones must repeat it. App ID and SSO log-ins need no
 * password.
 */
public final class IHwmLogin {
    private static final IHwmLogin INSTANCE = new IHwmLogin();

    private IHwmLogin() {
    }

    public static IHwmLogin getInstance() {
        return INSTANCE;
    }

    public void setLoginNotifyCallback(long pointer) {
        setCallback(LOGIN, pointer);
    }

    public void setPrivateLoginNotifyCallback(long pointer) {
        setCallback(PRIVATE_LOGIN, pointer);
    }

    public int login(String account, String password) {
        return loggedIn("login", MeetingEngine.login(account, password));
    }

    /**
     * Log-in by App ID; the app ID and the third-party user ID must not be empty.
     */
    public int loginByAppId(String appId, String thirdUserId, String userName) {
        return loggedIn("loginByAppId", MeetingEngine.loginByAppId(appId, thirdUserId, userName));
    }

    /**
     * Log-in by single sign-on; the domain and the authorisation code must not be empty.
     */
    public int loginBySSO(String domain, String code) {
        return loggedIn("loginBySSO", MeetingEngine.loginBySso(domain, code));
    }

    /**
     * After a successful log-in: its result, the account's site, and the company's configuration,
     * which the server sends to every client that logs in.
     */
    private static int loggedIn(String key, int ret) {
        if (ret == OK) {
            result(key, OK, loginResult().toString());
            // The site of the account is the server it logged in to.
            if (!serverAddr.isEmpty()) {
                tell(PRIVATE_CONF_MGR, "onSiteInfoNotify", "SDKERR_SUCCESS", SITE_ID, serverAddr);
            }
            tell(PRIVATE_LOGIN, "onConfigInfoChanged", configInfo());
        }
        return ret;
    }

    public int logout() {
        if (current != null) {
            leave(false);
        }
        int ret = MeetingEngine.logout();
        if (ret == OK) {
            result("logout", OK, "null");
        }
        return ret;
    }

    public int refreshAccessToken() {
        return MeetingEngine.refreshAccessToken();
    }

    public String getLoginStateInfo() {
        return wrap("loginStateInfo", loginState());
    }

    public synchronized String getCorpConfigInfo() {
        return wrap("corpConfigInfo", loginAccount == null ? null : obj("corpId", "", "account", loginAccount));
    }

    /**
     * The engine's build is the newest, so any version asked about is reported as current.
     */
    public int queryVersionInfo(String currentVersion, String softwareType, String account) {
        result("queryVersionInfo", OK, obj("userAccount", account, "softwareType", softwareType,
                "upgradingVersion", currentVersion, "isConsistent", true, "isForceUpgrade", false).toString());
        return OK;
    }

    /**
     * No download is ever running in the engine, so there is nothing to cancel.
     */
    public int cancelDownloadUpgrade() {
        return SDKERR.UISDK_COMMON_ERROR.getValue();
    }
}
