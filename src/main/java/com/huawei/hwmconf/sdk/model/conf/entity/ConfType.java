package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Kind of meeting: a normal meeting or a webinar (panelists and audience).
 */
public enum ConfType {
    NORMAL(0),
    WEBINAR(1);

    private final int type;

    ConfType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
