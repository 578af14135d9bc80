package com.huawei.hwmbiz.login.model;

import org.json.JSONObject;

/**
 * The latest user improvement plan the server offers (its document addresses are the
 * "privacyFileUrl" fields of the answer), or why it could not be fetched.
 */
public class UserImprovePlanModel {
    private String errorMessage = "";

    private String version = "";

    private String signedVersion = "";

    private String userImprovePlanUrl = "";

    private String userImprovePlanUrlEn = "";

    public UserImprovePlanModel(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public UserImprovePlanModel(JSONObject json) {
        version = json.optString("version");
        signedVersion = json.optString("signedVersion");
        userImprovePlanUrl = json.optString("privacyFileUrl");
        userImprovePlanUrlEn = json.optString("privacyFileUrlEn");
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The version the user has signed, as the server knows it ("" when none).
     */
    public String getSignedVersion() {
        return signedVersion;
    }

    public String getUserImprovePlanUrl() {
        return userImprovePlanUrl;
    }

    public String getUserImprovePlanUrlEn() {
        return userImprovePlanUrlEn;
    }
}
