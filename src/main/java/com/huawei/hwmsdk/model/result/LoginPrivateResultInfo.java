/*
 * Holds the result of a log-in: the user's uuid, whether the user is a free user, a refresh token,
 * the site domain and two account strings. Each setter assigns one field and returns this object
 * for chaining.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Result of a log-in.
 */
public class LoginPrivateResultInfo {
    private String uuid;

    private boolean isFreeUser;

    /**
     * Kept as a plain string and returned unchanged by its getter; null until set.
     */
    private String refreshToken;

    private String siteDomain;

    private String thirdAccount;

    /**
     * freeAccount has no setter in this class, so it reads null on a new object.
     */
    private String freeAccount;

    public LoginPrivateResultInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public LoginPrivateResultInfo setIsFreeUser(boolean isFreeUser) {
        this.isFreeUser = isFreeUser;
        return this;
    }

    public boolean getIsFreeUser() {
        return isFreeUser;
    }

    public LoginPrivateResultInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public LoginPrivateResultInfo setSiteDomain(String siteDomain) {
        this.siteDomain = siteDomain;
        return this;
    }

    public String getSiteDomain() {
        return siteDomain;
    }

    public LoginPrivateResultInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public String getFreeAccount() {
        return freeAccount;
    }
}
