package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AudienceSizeShowMode;

/**
 * Audience size of a webinar and how it is shown.
 */
public class ShowAudienceSizeInfo {
    private int actualAudienceSize;

    private AudienceSizeShowMode audienceSizeShowMode;

    public ShowAudienceSizeInfo setActualAudienceSize(int actualAudienceSize) {
        this.actualAudienceSize = actualAudienceSize;
        return this;
    }

    public int getActualAudienceSize() {
        return actualAudienceSize;
    }

    public ShowAudienceSizeInfo setAudienceSizeShowMode(AudienceSizeShowMode audienceSizeShowMode) {
        this.audienceSizeShowMode = audienceSizeShowMode;
        return this;
    }

    public AudienceSizeShowMode getAudienceSizeShowMode() {
        return audienceSizeShowMode;
    }
}
