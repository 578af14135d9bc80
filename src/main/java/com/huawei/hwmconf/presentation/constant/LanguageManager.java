package com.huawei.hwmconf.presentation.constant;

import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

/**
 * The languages the interpretation channels can carry, looked up by their SDK code.
 */
public final class LanguageManager {

    private LanguageManager() {
    }

    /**
     * The language of the code, or null for an unknown code (and for INVALID or null).
     * Names are read in the current app language on each call.
     */
    public static LanguageModel findLanguageByCode(ConfSupportLanguageType code) {
        if (code == null) {
            return null;
        }
        switch (code) {
            case SUPPORT_LANGUAGE_TYPE_ORIGIN:
                return build(code, R.string.hwmconf_language_origin, "ORI", R.drawable.hwmconf_language_origin);
            case SUPPORT_LANGUAGE_TYPE_CN:
                return build(code, R.string.hwmconf_language_chinese, "CN", R.drawable.hwmconf_language_cn);
            case SUPPORT_LANGUAGE_TYPE_EN:
                return build(code, R.string.hwmconf_language_english, "EN", R.drawable.hwmconf_language_en);
            default:
                return null;
        }
    }

    private static LanguageModel build(ConfSupportLanguageType code, int nameId, String abbreviation, int imageId) {
        return new LanguageModel(code, Utils.getResContext().getString(nameId), abbreviation, imageId, false);
    }
}
