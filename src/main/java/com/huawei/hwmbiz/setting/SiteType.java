package com.huawei.hwmbiz.setting;

/**
 * The edition (site) of the service the app is connected to; its description is what is stored
 * as the "app_edition" preference.
 */
public enum SiteType {
    SITE_TYPE_HEC_CN("HEC_CN"),
    SITE_TYPE_HEC_INT("HEC_INT");

    private final String description;

    SiteType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
