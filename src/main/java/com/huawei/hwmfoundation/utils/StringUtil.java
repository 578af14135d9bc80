package com.huawei.hwmfoundation.utils;

import android.text.TextUtils;

/**
 * String helpers. The format* methods that take names, ids and tokens mask them for logs; the
 * others format text for display or parse numbers with a default.
 */
public class StringUtil {
    private static final String MASK = "****";

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @return true for null, empty or whitespace-only text
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Masks a person's name for logs: first and last character kept, e.g. "Alice" gives "A***e";
     * names of up to two characters become "*" plus their last character.
     */
    public static String formatName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        if (name.length() <= 2) {
            return "*" + name.substring(name.length() - 1);
        }
        StringBuilder builder = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * Masks an id or address for logs: the first and last quarter are kept, e.g. "1234567890ab"
     * gives "123****0ab".
     */
    public static String formatString(String str) {
        if (isEmpty(str)) {
            return "";
        }
        int keep = str.length() / 4;
        if (keep == 0) {
            return MASK;
        }
        return str.substring(0, keep) + MASK + str.substring(str.length() - keep);
    }

    /**
     * Masks a token for logs: only its first four characters and its length are shown.
     */
    public static String formatTokenString(String token) {
        if (isEmpty(token)) {
            return "";
        }
        String head = token.length() > 8 ? token.substring(0, 4) : "";
        return head + MASK + "(" + token.length() + ")";
    }

    /**
     * Masks a signature for logs like a token.
     */
    public static String formatSignature(String signature) {
        return formatTokenString(signature);
    }

    /**
     * Text for display: null becomes "", line breaks become spaces.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * Groups a meeting id for display: the first 3 digits, then the rest in two halves, e.g.
     * "98765432101" gives "987 6543 2101" and "123456789" gives "123 456 789". Ids of up to 6
     * characters are returned unchanged.
     */
    public static String formatConfId(String confId) {
        if (confId == null) {
            return "";
        }
        String id = confId.replace(" ", "");
        if (id.length() <= 6) {
            return id;
        }
        String rest = id.substring(3);
        int half = (rest.length() + 1) / 2;
        return id.substring(0, 3) + " " + rest.substring(0, half) + " " + rest.substring(half);
    }

    /**
     * Keeps only the digits of a phone number, e.g. "138-1234 5678" gives "13812345678".
     */
    public static String formatPhoneNum(String phoneNum) {
        if (phoneNum == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char ch : phoneNum.toCharArray()) {
            if (ch >= '0' && ch <= '9') {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * @return the value, or "" for null
     */
    public static String parseStringValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Splits a list of addresses separated by ';' or ',' (blanks around items are dropped).
     *
     * @return the non-empty items; an empty array for null or empty text
     */
    public static String[] splitString(String str) {
        if (isBlank(str)) {
            return new String[0];
        }
        String[] parts = str.trim().split("\\s*[;,]\\s*");
        int count = 0;
        for (String part : parts) {
            if (!part.isEmpty()) {
                parts[count++] = part;
            }
        }
        String[] result = new String[count];
        System.arraycopy(parts, 0, result, 0, count);
        return result;
    }

    /**
     * Reads the integer between the first startTag and the following endTag, e.g.
     * findIntElement("&lt;a&gt;5&lt;/a&gt;", "&lt;a&gt;", "&lt;/a&gt;", 0) gives 5.
     *
     * @return the integer, or defaultValue when a tag is missing or the text is not a number
     */
    public static int findIntElement(String xml, String startTag, String endTag, int defaultValue) {
        if (xml == null || startTag == null || endTag == null) {
            return defaultValue;
        }
        int start = xml.indexOf(startTag);
        if (start < 0) {
            return defaultValue;
        }
        start += startTag.length();
        int end = xml.indexOf(endTag, start);
        if (end < 0) {
            return defaultValue;
        }
        return stringToInt(xml.substring(start, end).trim(), defaultValue);
    }

    public static int stringToInt(String str, int defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long string2Long(String str, long defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @return true for non-empty text of digits only
     */
    public static boolean onlyContainNum(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * @return true for non-empty text of ASCII letters and digits only
     */
    public static boolean onlyContainNumOrLetter(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9A-Za-z]+");
    }
}
