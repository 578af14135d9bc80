package com.huawei.hwmbiz.login.model;

import org.json.JSONObject;

/**
 * The latest privacy statement and service agreement the server offers, or (built from a message)
 * why they could not be fetched.
 */
public class PrivacyModel {
    /**
     * Languages of the documents, with the language tag the server takes.
     */
    public enum LanguageType {
        Chinese("zh-CN"),
        English("en-US");

        private final String language;

        LanguageType(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }
    }

    private String errorMessage = "";

    private String version = "";

    private String privacyFileUrl = "";

    private String privacyFileUrlEn = "";

    private String serviceProtocolUrl = "";

    private String serviceProtocolUrlEn = "";

    private String privacyChangeUrl = "";

    private String privacyChangeUrlEn = "";

    /**
     * A model that only says why fetching failed.
     */
    public PrivacyModel(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * A model of the server's answer to the latest-version query.
     */
    public PrivacyModel(JSONObject json) {
        version = json.optString("version");
        privacyFileUrl = json.optString("privacyFileUrl");
        privacyFileUrlEn = json.optString("privacyFileUrlEn");
        serviceProtocolUrl = json.optString("serviceProtocolUrl");
        serviceProtocolUrlEn = json.optString("serviceProtocolUrlEn");
        privacyChangeUrl = json.optString("privacyChangeUrl");
        privacyChangeUrlEn = json.optString("privacyChangeUrlEn");
    }

    /**
     * Why fetching failed; "" for a model of an answer.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public String getVersion() {
        return version;
    }

    public String getPrivacyFileUrl() {
        return privacyFileUrl;
    }

    public String getPrivacyFileUrlEn() {
        return privacyFileUrlEn;
    }

    public String getServiceProtocolUrl() {
        return serviceProtocolUrl;
    }

    public String getServiceProtocolUrlEn() {
        return serviceProtocolUrlEn;
    }

    public String getPrivacyChangeUrl() {
        return privacyChangeUrl;
    }

    public String getPrivacyChangeUrlEn() {
        return privacyChangeUrlEn;
    }
}
