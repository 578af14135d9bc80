/* Stand-in for the native SDK: JNI entry of the login API (public and private), answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Log-in state of the local client. An account must come with a password; the first log-in of
 * an account registers its password, later ones must repeat it.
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
        int ret = MeetingEngine.login(account, password);
        if (ret == OK) {
            result("login", OK, loginResult().toString());
            // The site of the account is the server it logged in to.
            if (!serverAddr.isEmpty()) {
                tell(PRIVATE_CONF_MGR, "onSiteInfoNotify", "SDKERR_SUCCESS", "default", serverAddr);
            }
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
