/*
 * Holds a snapshot of login state as plain fields: a LoginState value, a LoginConfServerType, an
 * auth server address and port, several identity strings and five boolean flags. Every setter
 * stores its argument unchanged and returns this, so a result can be filled in one chained
 * expression such as new LoginStateInfo().setLoginState(s).setUserName(n). Getters return the
 * stored value with no defaulting. No field is checked or derived from another, so any combination
 * the caller sets is kept as given.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginState;

public class LoginStateInfo {
    /**
     * Null until setLoginState is called, and getLoginState then returns null, so callers must
     * handle an unset state before switching on it.
     */
    private LoginState loginState;

    /**
     * Boolean fields in this class start as false, so a flag that was never set reads the same as
     * one set to false.
     */
    private boolean isCallEnable;

    /**
     * Address and port are stored separately and never joined or checked here; an unset address is
     * null and an unset port reads as 0.
     */
    private String authServerAddr;

    private int authServerPort;

    /**
     * Kept as the exact string passed in; nothing in this class clears or replaces it, so it stays
     * readable through getAccessToken for the object's lifetime.
     */
    private String accessToken;

    private String thirdAccount;

    private String corpId;

    private String uuid;

    private String sipNumber;

    private LoginConfServerType confServerType;

    private boolean isCanCreateWebinar;

    private String userName;

    private String appId;

    /**
     * The anonymous and nonce conference-login flags are independent fields; setting one does not
     * change the other.
     */
    private boolean isAnonymousConfLogin;

    private boolean isNonceConfLogin;

    private String account;

    /**
     * Returns this so calls chain; a null argument is stored as null rather than rejected.
     */
    public LoginStateInfo setLoginState(LoginState loginState) {
        this.loginState = loginState;
        return this;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    public LoginStateInfo setIsCallEnable(boolean isCallEnable) {
        this.isCallEnable = isCallEnable;
        return this;
    }

    public boolean getIsCallEnable() {
        return isCallEnable;
    }

    public LoginStateInfo setAuthServerAddr(String authServerAddr) {
        this.authServerAddr = authServerAddr;
        return this;
    }

    public String getAuthServerAddr() {
        return authServerAddr;
    }

    /**
     * Any int is accepted, including 0 or negative values, since no range check is made.
     */
    public LoginStateInfo setAuthServerPort(int authServerPort) {
        this.authServerPort = authServerPort;
        return this;
    }

    public int getAuthServerPort() {
        return authServerPort;
    }

    public LoginStateInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public LoginStateInfo setCorpId(String corpId) {
        this.corpId = corpId;
        return this;
    }

    public String getCorpId() {
        return corpId;
    }

    public LoginStateInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public LoginStateInfo setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
        return this;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public LoginStateInfo setConfServerType(LoginConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public LoginConfServerType getConfServerType() {
        return confServerType;
    }

    public LoginStateInfo setIsCanCreateWebinar(boolean isCanCreateWebinar) {
        this.isCanCreateWebinar = isCanCreateWebinar;
        return this;
    }

    public boolean getIsCanCreateWebinar() {
        return isCanCreateWebinar;
    }

    public LoginStateInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public LoginStateInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public LoginStateInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public LoginStateInfo setIsAnonymousConfLogin(boolean isAnonymousConfLogin) {
        this.isAnonymousConfLogin = isAnonymousConfLogin;
        return this;
    }

    public boolean getIsAnonymousConfLogin() {
        return isAnonymousConfLogin;
    }

    public LoginStateInfo setIsNonceConfLogin(boolean isNonceConfLogin) {
        this.isNonceConfLogin = isNonceConfLogin;
        return this;
    }

    public boolean getIsNonceConfLogin() {
        return isNonceConfLogin;
    }

    public LoginStateInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getAccount() {
        return account;
    }
}
