/*
 * Draws inline emotion images scaled to the line's font spacing instead of their own size. The
 * images are centred vertically on the text and nudged two pixels upward. getSize reports a square
 * as wide as the font spacing and widens the line metrics to fit it. draw uses the same size, and
 * draws an ellipsis character in place of an image where the text ends in an ellipsis tail.
 */
package com.huawei.hwmchat.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionImageSpan extends ImageSpan {
    /**
     * Matches an ellipsis, either the single character or three periods, followed by one or more
     * U+FEFF zero-width no-break spaces.
     */
    private Pattern pattern = Pattern.compile("(\\u2026|\\056\\056\\056)(\\uFEFF)+");

    public EmotionImageSpan(Drawable b) {
        super(b);
    }

    public EmotionImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, Paint paint) {

        // Keeps the last match. The case below applies only when that match reaches the very end
        // of the text.
        Matcher matcher = pattern.matcher(text);
        int position = -1;
        int end_position = -1;
        while (matcher.find()) {
            position = matcher.start();
            end_position = matcher.end();
        }
        // A span starting inside the ellipsis tail draws nothing. A span starting exactly at the
        // ellipsis draws the ellipsis glyph at the span's position instead of its image.
        if (position >= 0 && end_position == text.length()) {
            if (start > position) {
                return;
            } else if (start == position) {
                canvas.drawText(new String("…"), x, y, paint);
                return;
            }
        }

        Drawable d = getDrawable();
        if (d == null) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        // Rounds the font spacing to the nearest pixel, so a spacing of 38.4 gives a 38-pixel
        // square, the same width getSize reports.
        int drawableSize = (int) (paint.getFontSpacing() + 0.5);
        d.setBounds(0, 0, drawableSize, drawableSize);
        canvas.save();

        FontMetricsInt fm = paint.getFontMetricsInt();
        int fontHeight = fm.descent - fm.ascent;
        Rect rect = d.getBounds();
        // The image is centred on the font's middle and then lifted 2 px. With y 100, ascent -30,
        // descent 10 and a size of 38: 100 + 10 - 20 - 19 - 2 = 69, so the image's centre sits at
        // 88 while the font's middle is at 90.
        int transY = y + fm.descent - fontHeight / 2 - (rect.bottom - rect.top) / 2 - 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return super.getSize(paint, text, start, end, fm);
        } else {
            return size(paint, text, start, end, fm);
        }
    }

    /**
     * Pins the line's ascent to the paint's ascent and drops the bottom to ascent plus the image
     * size. With an ascent of -30 and a size of 38, centerY is -11, fm.ascent is -30 and fm.bottom
     * is 8. For an odd size, the halving rounds both values toward centerY. The return value is
     * the image width.
     */
    private int size(Paint paint, CharSequence text,
                     int start, int end,
                     FontMetricsInt fm) {
        int drawableDpi = (int) (paint.getFontSpacing() + 0.5);
        Rect rect = new Rect(0, 0, drawableDpi, drawableDpi);

        // ruler bottom = drawable ruler bottom + fm.ascent;
        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int drHeight = rect.bottom - rect.top;

            int centerY = fmPaint.ascent + drawableDpi / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fmPaint.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fmPaint.bottom;
        }
        return rect.right;
    }
}
