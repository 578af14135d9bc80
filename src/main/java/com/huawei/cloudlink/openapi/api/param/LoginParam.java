/*
 * Carries the account and password of a log-in; setters return this, so they chain as in new
 * LoginParam().setAccount(a).setPassword(p).
 */
package com.huawei.cloudlink.openapi.api.param;

/**
 * Log-in by account and password.
 */
public class LoginParam {

    private String account;

    private String password;

    /**
     * No setter changes this field, so getLoginAuthType returns Account_And_Password for every
     * instance.
     */
    private LoginAuthType loginAuthType = LoginAuthType.Account_And_Password;

    public String getAccount() {
        return account;
    }

    public LoginParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }
}
