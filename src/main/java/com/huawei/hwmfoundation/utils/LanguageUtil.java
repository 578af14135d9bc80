package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Language of the app (its resources' configuration) and of the system.
 */
public class LanguageUtil {
    private LanguageUtil() {
    }

    /**
     * @return the locale the context's resources use, e.g. zh_CN
     */
    public static Locale getSelectedLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.getLocales().isEmpty()) {
            return Locale.getDefault();
        }
        return configuration.getLocales().get(0);
    }

    /**
     * @return language tag of the app's locale, e.g. "zh-CN" or "en-US"
     */
    public static String getSelectedLanguage(Context context) {
        return getSelectedLocale(context).toLanguageTag();
    }

    /**
     * @return language tag of the app's locale, e.g. "zh-CN" or "en-US"
     */
    public static String getLanguage(Context context) {
        return getSelectedLanguage(context);
    }

    /**
     * @return language tag of the system locale, whatever the app uses, e.g. "en-US"
     */
    public static String getSystemLanguageStr(Context context) {
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
        return locale.toLanguageTag();
    }
}
