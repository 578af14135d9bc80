/*
 * Validates 11-digit mobile numbers and formats phone numbers for display. checkFormatPhone strips
 * a leading +86 and hands the rest to checkFormat, which rejects empty input before the length and
 * pattern test. insertSpaceInPhoneNum rebuilds the typed text in a 3-4-4 grouping with
 * getInsertStringBuilder, then setEditTextContent writes it back and moves the cursor.
 * formatPhoneNumber picks the longest matching country code from a resource list and lays out the
 * rest as code, three digits, then groups of four.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.hwmfoundation.R;
import com.huawei.hwmlogger.HCLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumUtil {
    public static final String CHINA_COUNTRY_CODE = "+86";

    private static final String TAG = PhoneNumUtil.class.getSimpleName();

    /**
     * Returns false for null or empty input; otherwise returns the result of the 11-digit pattern
     * test.
     */
    public static boolean checkFormat(String phoneNum) {
           if (isPhoneNumEmpty(phoneNum)) {
            return false;
        }
        return isMatchRegex(phoneNum);
    }

    public static boolean checkFormatPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }

        // 去掉+86前缀后再校验
        if (phoneNum.startsWith("+86")) {
            // Only one leading +86 is removed, so "+8613812345678" is validated as "13812345678".
            phoneNum = phoneNum.substring(3);
        }

        return checkFormat(phoneNum);
    }


    private static boolean isMatchRegex(String phoneNum) {
        if (phoneNum.length() != 11) {
            return false;
        }

        // Accepts 1, then a digit from 3 to 9, then nine digits, so 13812345678 matches and
        // 12812345678 does not; the pattern is compiled again on every call.
        String regex = "^1[3-9][\\d]{9}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }

    private static boolean isPhoneNumEmpty(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            HCLog.i(TAG, "empty phone num");
            return true;
        }
        return false;
    }

    /**
     * 自动将xxx xxxx xxxx 格式插入空格
     *
     * @param edittext 编辑框
     * @param str      待插入字符
     * @param start    开始插入位置
     * @param length   字符长度0删除1添加
     */
    public static void insertSpaceInPhoneNum(EditText edittext, CharSequence str, int start, int length) {
        if (edittext == null) {
            return;
        }
        setEditTextContent(edittext, str, start, length, getInsertStringBuilder(str));
    }

    private static void setEditTextContent(EditText edittext, CharSequence str, int start, int length, StringBuilder builder) {
        // When the spacing already matches, nothing is written, so setText and the cursor move
        // happen only when the text really changes.
        if (builder.toString().equals(str.toString())) {
            return;
        }
        int index = start + 1;
        // 防止越界导致StringIndexOutOfBoundsException
        if (start < 0 || start >= builder.length()) {
            HCLog.e(TAG, " The StringIndexOutOfBoundsException will occur, length:" + builder.length() + " ,start:" + start);
            return;
        }
        // The cursor starts one past start. If the rebuilt text has a space at start, the cursor
        // moves one further for length 0 and one back for length 1; at any other character it
        // moves back only for length 1.
        if (builder.charAt(start) == ' ') {
            if (length == 0) {
                index++;
            } else {
                index--;
            }
        } else if (length == 1) {
            index--;
        }
        edittext.setText(builder.toString());
        LayoutUtil.setEditTextSelectionSafe(edittext, index);

    }

    /**
     * 根据xxx xxxx xxxx格式进行添加空格返回
     *
     * @param str 要处理的字
     * @return 插入空格后的内容
     */
    private static StringBuilder getInsertStringBuilder(CharSequence str) {
        StringBuilder builder = new StringBuilder();
        if (str == null || str.length() == 0) {
            HCLog.e(TAG, " CharSequence is null or \"\"");
            return builder;
        }
        // A space at input position 3 or 8 is kept and any other space is dropped. After each
        // append, a space goes before the last character when the builder reaches length 4 or 9,
        // so "13812345678" becomes "138 1234 5678".
        for (int i = 0; i < str.length(); i++) {
            if (i != 3 && i != 8 && str.charAt(i) == ' ') {
                HCLog.i(TAG, "find space");
            } else {
                builder.append(str.charAt(i));
                if ((builder.length() == 4 || builder.length() == 9) && builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length() - 1, ' ');
                }
            }
        }
        return builder;
    }

    public static String formatPhoneNumber(Context context, String number) {
        return formatPhoneNumber(context, number, false);
    }

    /**
     * 格式化用户手机号码，输出的手机号码为 +区号 xxx xxxx xxxx的格式
     */
    public static String formatPhoneNumber(Context context, String number, boolean isFormatTelNumber) {
        if (StringUtil.isEmpty(number) || context == null) {
            return number;
        }
        StringBuilder sNum = new StringBuilder();
        String[] mCountries = context.getResources().getStringArray(R.array.hwmconf_country_code_list);
        String areaCode = "";
        int masceCodeLength = 0;
        // Of all entries whose code after '*' is a prefix of the number, the longest wins, so a
        // longer code beats a shorter one with the same start; entries with no '*' are skipped.
        for (String country : mCountries) {
            String[] coun = country.split("\\*");
            if (coun.length < 2) {
                continue;
            }
            String tmpCode = coun[1].trim();
            if (number.startsWith(tmpCode)) {
                if (masceCodeLength < tmpCode.length()) {
                    areaCode = tmpCode;
                    masceCodeLength = tmpCode.length();
                }
            }
        }
        // replace removes every occurrence of the code, not only the leading one.
        String phoneNumber = number.replace(areaCode, "");
        if (isFormatTelNumber) {
            phoneNumber = StringUtil.formatPhoneNum(phoneNumber);
        }

        if (!TextUtils.isEmpty(areaCode)) {
            sNum.append(areaCode);
        }

        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 3) {
            String area = phoneNumber.substring(0, 3);
            sNum.append(" ").append(area);
            phoneNumber = phoneNumber.substring(3);
            // Each full run of four characters gets a trailing space, and the trim below drops the
            // last one; if the list yields +86, "+8613812345678" becomes "+86 138 1234 5678".
            phoneNumber = phoneNumber.replaceAll("(.{4})", "$1 ");
        }
        sNum.append(" ").append(phoneNumber);
        String tempNumber = sNum.toString().trim();
        return tempNumber;
    }



}
