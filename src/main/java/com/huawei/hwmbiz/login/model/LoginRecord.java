package com.huawei.hwmbiz.login.model;

import org.json.JSONObject;

/**
 * A saved login of one account (its refresh token only as ciphertext with its random and IV).
 */
public class LoginRecord {
    private final String account;

    private final String displayAccount;

    private final String refreshToken;

    private final String userRandom;

    private final String userIv;

    private final long timestamp;

    /**
     * Reads the record from its saved JSON form (keys as LoginInfoCache writes them).
     */
    public LoginRecord(JSONObject json) {
        this.account = json.optString("account");
        this.displayAccount = json.optString("displayaccount");
        this.refreshToken = json.optString("refreshToken");
        this.userRandom = json.optString("userrandom");
        this.userIv = json.optString("useriv");
        long time;
        try {
            time = Long.parseLong(json.optString("timestamp", "0"));
        } catch (NumberFormatException e) {
            time = 0L;
        }
        this.timestamp = time;
    }

    public String getAccount() {
        return account;
    }

    public String getDisplayAccount() {
        return displayAccount;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
