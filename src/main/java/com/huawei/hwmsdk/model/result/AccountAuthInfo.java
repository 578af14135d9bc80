/*
 * Pairs an account name with its password in two string fields, each with a chaining setter. Both
 * fields stay null until set and are returned exactly as stored.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Account and password for a log-in.
 */
public class AccountAuthInfo {
    private String account;

    private String password;

    public AccountAuthInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public AccountAuthInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPassword() {
        return password;
    }
}
