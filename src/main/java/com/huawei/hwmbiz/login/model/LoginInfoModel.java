/*
 * Mutable snapshot of the logged-in account. newInstance copies twelve of the thirteen fields from
 * the SDK's LoginPrivateStateInfo; displayName is never filled there and stays null until
 * setDisplayName. Each setter overwrites one field without checks. freeUserTV and bindPhone can be
 * written but have no getter here.
 */
package com.huawei.hwmbiz.login.model;

import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.model.result.LoginPrivateStateInfo;

/**
 * What is known about the logged-in account, built from the SDK's login state and updated as
 * later login-state callbacks arrive.
 */
public class LoginInfoModel {
    /**
     * Login status, in the same order as the SDK's LoginState (caches index one by the other's
     * ordinal).
     */
    public enum LoginStatus {
        /**
         * LoginStatusCache.getLoginStatus and the posted LoginStatus events carry the ordinal, so
         * LOGOUT is 0, LOGINING 1 and LOGIN_SUCCESS 2. Reordering or inserting a constant changes
         * those numbers for every reader.
         */
        LOGOUT,
        LOGINING,
        LOGIN_SUCCESS
    }

    private String userUuid;

    private boolean freeUserTV;

    private String displayName;

    private String token;

    private String sipNumber;

    private boolean callEnable;

    /**
     * Holds the auth server address, since newInstance fills it from getAuthServerAddr.
     */
    private String serverUri;

    /**
     * Paired with serverUri, this is the auth server port; it is 0 when the model is built from
     * null info.
     */
    private int serverPort;

    private LoginConfServerType confServerType;

    private boolean bindPhone;

    private String account;

    private String thirdAccount;

    private String pushUrl;

    /**
     * A model of the given login state; an empty one for null.
     */
    public static LoginInfoModel newInstance(LoginPrivateStateInfo info) {
        // With null info every field keeps its Java default: null for references, false for
        // booleans and 0 for serverPort. Callers must therefore handle a model with no uuid or
        // token.
        LoginInfoModel model = new LoginInfoModel();
        if (info != null) {
            model.userUuid = info.getUuid();
            model.freeUserTV = info.getIsFreeUser();
            model.token = info.getAccessToken();
            model.sipNumber = info.getSipNumber();
            model.callEnable = info.getIsCallEnable();
            model.serverUri = info.getAuthServerAddr();
            model.serverPort = info.getAuthServerPort();
            model.confServerType = info.getConfServerType();
            model.bindPhone = info.getIsBindPhone();
            model.account = info.getAccount();
            model.thirdAccount = info.getThirdAccount();
            model.pushUrl = info.getPushServerUrl();
        }
        return model;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setFreeUserTV(boolean freeUserTV) {
        this.freeUserTV = freeUserTV;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public void setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public boolean isCallEnable() {
        return callEnable;
    }

    public void setCallEnable(boolean callEnable) {
        this.callEnable = callEnable;
    }

    public String getServerUri() {
        return serverUri;
    }

    public void setServerUri(String serverUri) {
        this.serverUri = serverUri;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public LoginConfServerType getConfServerType() {
        return confServerType;
    }

    public void setConfServerType(LoginConfServerType confServerType) {
        this.confServerType = confServerType;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}
