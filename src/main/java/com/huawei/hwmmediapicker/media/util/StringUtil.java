package com.huawei.hwmmediapicker.media.util;

/**
 * String helpers of the media picker.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Parses a decimal int, or returns the default for null or text that is not a number.
     */
    public static int stringToInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
