package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

/**
 * An interpretation channel of the meeting.
 */
public class ConfLanguageChannelInfo {
    private ConfSupportLanguageType languageCode;

    public ConfSupportLanguageType getLanguageCode() {
        return languageCode;
    }
}
