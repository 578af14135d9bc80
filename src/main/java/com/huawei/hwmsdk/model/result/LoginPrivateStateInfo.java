/*
 * Describes the current log-in state together with the session's details: identity and account
 * strings, access and refresh tokens, server addresses and a port, the SIP number, server and
 * corporation types, and yes/no flags about the user and how the log-in was made. No validation or
 * derivation happens; each getter returns its field as stored, and each setter assigns one field
 * and returns this object so calls chain. Fields that have only getters here keep their default
 * values on a new object.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginCorpType;
import com.huawei.hwmsdk.enums.LoginState;

/**
 * Log-in state with the session details.
 */
public class LoginPrivateStateInfo {
    /**
     * Null until setLoginState is called; nothing ties it to the other fields, which can be set
     * independently and in any order.
     */
    private LoginState loginState;

    private String uuid;

    private String account;

    private String thirdAccount;

    /**
     * Both tokens are stored as given; setting one leaves the other unchanged.
     */
    private String accessToken;

    private String refreshToken;

    /**
     * pushServerUrl, maaUri, ctdServerUrl, corpType, isBindPhone and isGrayUser have no setters in
     * this class; on a new object the strings and corpType read null and the two flags read false.
     */
    private String pushServerUrl;

    /**
     * Address and port are kept in separate fields with no parsing of one into the other.
     */
    private String authServerAddr;

    /**
     * Raw int with no range check; reads 0 until setAuthServerPort is called.
     */
    private int authServerPort;

    private String sipNumber;

    private String maaUri;

    private String ctdServerUrl;

    /**
     * Null until setConfServerType is called.
     */
    private LoginConfServerType confServerType;

    private LoginCorpType corpType;

    /**
     * Each boolean flag reads false on a new object, and each setIsX call changes exactly one of
     * them.
     */
    private boolean isFreeUser;

    private boolean isCallEnable;

    private boolean isBindPhone;

    private boolean isGrayUser;

    private boolean isAnonymousConfLogin;

    private boolean isNonceConfLogin;

    /**
     * Because every setter returns this, a whole state can be filled in one chain, such as new
     * LoginPrivateStateInfo().setLoginState(state).setUuid(id).setAuthServerPort(443).
     */
    public LoginPrivateStateInfo setLoginState(LoginState loginState) {
        this.loginState = loginState;
        return this;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    public LoginPrivateStateInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public LoginPrivateStateInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public LoginPrivateStateInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public LoginPrivateStateInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public LoginPrivateStateInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPushServerUrl() {
        return pushServerUrl;
    }

    public LoginPrivateStateInfo setAuthServerAddr(String authServerAddr) {
        this.authServerAddr = authServerAddr;
        return this;
    }

    public String getAuthServerAddr() {
        return authServerAddr;
    }

    public LoginPrivateStateInfo setAuthServerPort(int authServerPort) {
        this.authServerPort = authServerPort;
        return this;
    }

    public int getAuthServerPort() {
        return authServerPort;
    }

    public LoginPrivateStateInfo setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
        return this;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public String getMaaUri() {
        return maaUri;
    }

    public String getCtdServerUrl() {
        return ctdServerUrl;
    }

    public LoginPrivateStateInfo setConfServerType(LoginConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public LoginConfServerType getConfServerType() {
        return confServerType;
    }

    public LoginCorpType getCorpType() {
        return corpType;
    }

    public LoginPrivateStateInfo setIsFreeUser(boolean isFreeUser) {
        this.isFreeUser = isFreeUser;
        return this;
    }

    public boolean getIsFreeUser() {
        return isFreeUser;
    }

    public LoginPrivateStateInfo setIsCallEnable(boolean isCallEnable) {
        this.isCallEnable = isCallEnable;
        return this;
    }

    public boolean getIsCallEnable() {
        return isCallEnable;
    }

    public boolean getIsBindPhone() {
        return isBindPhone;
    }

    public boolean getIsGrayUser() {
        return isGrayUser;
    }

    public LoginPrivateStateInfo setIsAnonymousConfLogin(boolean isAnonymousConfLogin) {
        this.isAnonymousConfLogin = isAnonymousConfLogin;
        return this;
    }

    public boolean getIsAnonymousConfLogin() {
        return isAnonymousConfLogin;
    }

    public LoginPrivateStateInfo setIsNonceConfLogin(boolean isNonceConfLogin) {
        this.isNonceConfLogin = isNonceConfLogin;
        return this;
    }

    public boolean getIsNonceConfLogin() {
        return isNonceConfLogin;
    }
}
