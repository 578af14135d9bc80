/* Stand-in for the pinyin library of the meeting app: hands on to pinyin4j (com.belerweb:pinyin4j). */
package com.huawei.hwmpinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Converts Chinese characters to Hanyu pinyin: lower case, no tone marks, "v" for "ü".
 * A character with several readings gives its first reading; other characters stay as they are.
 */
public final class HWMPinYin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private HWMPinYin() {
    }

    /**
     * Whether the character is a Chinese (Han) character.
     */
    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * Pinyin of one character, or the character itself when it has none.
     */
    public static String toPinyin(char c) {
        if (isChinese(c)) {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0) {
                    return readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The fixed format above is a valid combination.
            }
        }
        return String.valueOf(c);
    }

    /**
     * Pinyin of every character of the text, joined with the separator. Null gives "".
     */
    public static String toPinyin(String text, String separator) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            builder.append(toPinyin(text.charAt(i)));
        }
        return builder.toString();
    }
}
