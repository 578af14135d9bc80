/*
 * One directory user read from a JSON object of the USG answer; all fields are final and set once
 * in the constructor.
 */
package com.huawei.hwmbiz.contact.cache.model;

import org.json.JSONObject;

/**
 * A user of the company directory.
 */
public class CorporateContactInfoModel {
    private final String uuid;

    private final String account;

    private final String name;

    private final String mobile;

    private final String email;

    /**
     * Reads a user of the directory service's answer.
     */
    public CorporateContactInfoModel(JSONObject json) {
        // optString gives an empty string for a missing key, so absent fields become "" and never
        // fail the parse; the uuid is taken from the "id" key.
        uuid = json.optString("id");
        account = json.optString("account");
        name = json.optString("name");
        mobile = json.optString("mobile");
        email = json.optString("email");
    }

    public String getUuid() {
        return uuid;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
