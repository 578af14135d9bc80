/*
 * Measures and shortens text for TextViews. ellipsizeEmoji registers a pre-draw listener and
 * records it in a weak map, so that only the newest listener for a view writes text. That listener
 * waits until the view is shown, then ellipsizes to the width of all its lines and sets the result
 * once. getTextWidth measures a string at a pixel size, and dealMaxWidthAndTextWordWrap uses it at
 * a fixed 16sp to choose between one line and two. limitTextLength trims by a weighted count in
 * which ASCII characters count one and all others count two.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class TextViewUtil {

    /**
     * Size in sp used by dealMaxWidthAndTextWordWrap for measuring, whatever text size the view
     * itself has.
     */
    private static final int MAX_TEXT_SIZE = 16;

    // The latest listener of each view; an older one still registered leaves at its next pre-draw.
    private static final Map<TextView, MyOnPreDrawListener> LATEST_LISTENERS = new WeakHashMap<>();

    /**
     * 在预绘制时按可用宽度截断文本
     * @param view TextView
     * @param text 文本
     */
    public static void ellipsizeEmoji(TextView view, String text) {
        MyOnPreDrawListener listener = new MyOnPreDrawListener(view, text);
        // Recording first replaces any earlier listener for this view, so the earlier one removes
        // itself at its next pre-draw instead of overwriting the newer text.
        LATEST_LISTENERS.put(view, listener);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    static class MyOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        /**
         * Held weakly; once the view is gone, onPreDraw just lets drawing go on.
         */
        WeakReference<TextView> textViewWeakReference;

        String text;

        public MyOnPreDrawListener(TextView textView, String text) {
            textViewWeakReference = new WeakReference<>(textView);
            this.text = text;
        }

        @Override
        public boolean onPreDraw() {
            TextView view = textViewWeakReference.get();
            if (view == null) {
                return true;
            }
            // Empty text or a superseded listener unregisters without touching the view's text.
            if (TextUtils.isEmpty(text) || LATEST_LISTENERS.get(view) != this) {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
            // A hidden view keeps the listener registered, so the work is retried on a later
            // pre-draw.
            if (!view.isShown()) {
                return true;
            }

            // Removed before setText so the redraw that setText causes doesn't run this again;
            // each call gets one attempt.
            view.getViewTreeObserver().removeOnPreDrawListener(this);

            // Values below 1 are treated as one line.
            int maxLines = Math.max(view.getMaxLines(), 1);

            // Width of one line times the line count, e.g. width 300, paddings 20 and 20, two
            // lines gives 520 px.
            int availableWidth = (view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight())
                    * maxLines;

            CharSequence ellipsize = TextUtils.ellipsize(text, view.getPaint(), availableWidth, view.getEllipsize());

            // Returning false cancels this frame so the view is drawn with the new text on the
            // next one; unchanged or empty results let drawing proceed.
            if (!TextUtils.isEmpty(ellipsize) && !ellipsize.equals(view.getText())) {
                view.setText(ellipsize);
                return false;
            }

            return true;
        }
    }

    /**
     * 获取文字宽度
     * 
     * @param text 文字
     * @param fontHeight 文字字号
     * @return 宽度
     */
    public static int getTextWidth(final String text, final float fontHeight) {
        int textWidth = 0;
        // Null or empty text yields 0.
        if (!TextUtils.isEmpty(text)) {
            TextPaint paint = new TextPaint();
            paint.setTextSize(fontHeight);
            // The float width is truncated by the compound assignment, e.g. 57.8 becomes 57.
            textWidth += Layout.getDesiredWidth(text, paint);
        }
        return textWidth;
    }

    /**
     * 设置aliasname最大宽度和换行
     * 
     * @param tv aliasname view
     * @param str aliasname
     * @param maxTextSize 最大宽度
     * @param context 上下文
     * @return 超过最大宽度时返回最大宽度，否则返回文字宽度
     */
    public static int dealMaxWidthAndTextWordWrap(final TextView tv, final String str, int maxTextSize,
            Context context) {
        // 设置最大宽度
        tv.setMaxWidth(maxTextSize);
        // Converts 16sp to pixels with the display's scaling, e.g. a scale of 3 gives 48 px.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE,
                context.getResources().getDisplayMetrics());

        // 获取text的宽度
        int textWidth = TextViewUtil.getTextWidth(str, textSize);

        // textsize小于最大size时tag不折行
        if (textWidth > maxTextSize) {
            // Text wider than the limit wraps to at most two lines ending in an ellipsis, and the
            // limit is returned; otherwise the measured width is returned, e.g. limit 200 and text
            // 150 gives 150.
            tv.setMaxLines(2);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            maxTextSize = textWidth;
        }
        tv.setText(str);
        return maxTextSize;
    }

    /**
     * 按照长度规则截断文本
     *
     * @param str 待截断的文本
     * @param limitCharCount 限制字符数
     * @return 超过最大长度截断的文本前缀
     */
    public static String limitTextLength(String str, int limitCharCount) {
        if(TextUtils.isEmpty(str)) {
            return str;
        }
        int length = 0;
        int index = 0;
        // Because each step adds one or two, the running weight passes through either the limit or
        // limit+1 on a wide character, so for a limit of at least 1 the index is set whenever the
        // total exceeds it. E.g. limit 5, "ab中文c": weights 1, 2, 4, 6 (wide, equals 6) so index 3,
        // result "ab中文".
        for(int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if(ch < 128) {
                length++;
            } else {
                length += 2;
            }
            if((limitCharCount == length) || (ch >= 128 && limitCharCount + 1 == length)) {
                index = i;
            }
        }
        // Strings within the limit come back unchanged.
        if(length <= limitCharCount) {
            return str;
        }
        return str.substring(0, index + 1);
    }
}
