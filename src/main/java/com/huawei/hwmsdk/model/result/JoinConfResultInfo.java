/*
 * Holds the ID and media type of a joined meeting; each setter returns this object, so both can be
 * set in one chained expression.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;

/**
 * Result of a successful join.
 */
public class JoinConfResultInfo {
    private String confId;

    private ConfMediaType mediaType;

    public JoinConfResultInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public JoinConfResultInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ConfMediaType getMediaType() {
        return mediaType;
    }
}
