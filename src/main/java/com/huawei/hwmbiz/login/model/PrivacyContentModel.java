/*
 * Holds a privacy statement's version and text as two mutable strings, both null until their
 * setters run; nothing here checks or parses either value.
 */
package com.huawei.hwmbiz.login.model;

/**
 * A privacy statement's version and decoded text.
 */
public class PrivacyContentModel {
    private String version;

    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
