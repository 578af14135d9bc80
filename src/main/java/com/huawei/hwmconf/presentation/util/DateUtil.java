package com.huawei.hwmconf.presentation.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting for the meeting screens.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Formats the date with the pattern (SimpleDateFormat) in the given time zone.
     */
    public static String convertDateToString(Date date, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone != null ? timeZone : TimeZone.getDefault());
        return format.format(date);
    }
}
