package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AudienceSizeShowMode;

/**
 * Audience size of a webinar and how it is shown.
 */
public class ShowAudienceSizeInfo {
    private int actualAudienceSize;

    private AudienceSizeShowMode audienceSizeShowMode;

    public int getActualAudienceSize() {
        return actualAudienceSize;
    }

    public AudienceSizeShowMode getAudienceSizeShowMode() {
        return audienceSizeShowMode;
    }
}
