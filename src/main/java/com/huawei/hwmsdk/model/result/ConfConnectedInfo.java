/*
 * Holds the media type reported once a meeting is connected; the setter stores it and returns this
 * object so calls can chain.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;

/**
 * Information told when a meeting is connected.
 */
public class ConfConnectedInfo {
    private ConfMediaType confMediaType;

    public ConfConnectedInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }
}
