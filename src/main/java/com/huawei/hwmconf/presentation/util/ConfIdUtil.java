/*
 * Reformats a typed conference id into groups of three digits separated by spaces and places the
 * cursor after the edit.
 */
package com.huawei.hwmconf.presentation.util;

import android.widget.EditText;

import com.huawei.hwmfoundation.utils.LayoutUtil;

public class ConfIdUtil {
    /**
     * Holds the last formatted text so that re-entry with the text this method just set does
     * nothing, which stops setText from reformatting in a loop.
     */
    private static String lastInputConfId = "";

    /**
     * For example, typing 7 after "123 456" gives s "123 4567", start 7, before 0, count 1. The
     * text without spaces is "1234567", so diff is 1, and the output "123 456 7" adds two spaces.
     * The cursor goes to 7 + 1 + 2 - 1 = 9, the end. On deletion (before != 0) the cursor goes to
     * start.
     */
    public static void insertSpaceInConfId(CharSequence s, EditText editText, int before, int start, int count) {
        if (!lastInputConfId.equals(s.toString())) {
            String newString = s.toString().replace(" ", "");

            int diff = s.length() - newString.length();
            char[] tempChars = newString.toCharArray();

            StringBuilder stringBuilder = new StringBuilder();
            int addSpaceNum = 0;
            for (int j = 0; j < tempChars.length; j++) {
                if (j != 0 && j % 3 == 0) {
                    stringBuilder.append(" ");
                    addSpaceNum++;
                }
                stringBuilder.append(tempChars[j]);
            }
            lastInputConfId = stringBuilder.toString();
            editText.setText(lastInputConfId);
            LayoutUtil.setEditTextSelectionSafe(editText, before == 0 ?
                    (start + count + addSpaceNum - diff) : start);
        }
    }
}
