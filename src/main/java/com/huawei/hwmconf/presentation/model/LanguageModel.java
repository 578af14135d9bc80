package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

/**
 * A language of the interpretation channels: its code, name and the icons for the channel lists
 * (light and dark) and the in-meeting tip. Custom languages are shown by their abbreviation.
 */
public class LanguageModel {

    private final ConfSupportLanguageType code;

    private final String languageName;

    private final String abbreviation;

    private final int listImageId;

    private final int darkImageId;

    private final int inMeetingImageId;

    private final boolean isCustom;

    public LanguageModel(ConfSupportLanguageType code, String languageName, String abbreviation, int imageId,
            boolean isCustom) {
        this.code = code;
        this.languageName = languageName;
        this.abbreviation = abbreviation;
        this.listImageId = imageId;
        this.darkImageId = imageId;
        this.inMeetingImageId = imageId;
        this.isCustom = isCustom;
    }

    public ConfSupportLanguageType getCode() {
        return code;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public int getListImageId() {
        return listImageId;
    }

    public int getDarkImageId() {
        return darkImageId;
    }

    public int getInMeetingImageId() {
        return inMeetingImageId;
    }

    public boolean isCustom() {
        return isCustom;
    }
}
