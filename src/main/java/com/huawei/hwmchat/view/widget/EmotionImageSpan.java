/*
 * Draws an inline image as a square sized to the paint's font spacing, centred vertically on the
 * text line, and reports a width and line metrics that match it. When the text ends in a run
 * matched by the pattern, spans that start after the run's start are not drawn, and a span that
 * starts exactly there draws a single character instead of the image. draw and getSize both fall
 * back to ImageSpan when there is no drawable.
 */
package com.huawei.hwmchat.view.widget;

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
     * Compiled once for each span instance; draw runs it over the whole text on every call.
     */
    private Pattern pattern = Pattern.compile("(\\u2026|\\056\\056\\056)(\\uFEFF)+");

    public EmotionImageSpan(Drawable b) {
        super(b);
    }

    public EmotionImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
        Paint paint) {
        Matcher matcher = pattern.matcher(text);
        int matchBegin = -1;
        int matchEnd = -1;
        // The loop keeps only the last match, so only a run that reaches the end of the text
        // changes drawing.
        while (matcher.find()) {
            matchBegin = matcher.start();
            matchEnd = matcher.end();
        }

        if (matchBegin >= 0 && matchEnd == text.length()) {
            if (start > matchBegin) {
                return;
            } else if (start == matchBegin) {
                canvas.drawText("\u2026", x, y, paint);
                return;
            }
        }

        Drawable b = getDrawable();
        if (b == null) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            // Font spacing rounded to the nearest int: 34.6 gives 35, so the image is drawn as a
            // 35 by 35 square.
            int fontSpacing = (int)(paint.getFontSpacing() + 0.5);
            b.setBounds(0, 0, fontSpacing, fontSpacing);
            canvas.save();
            FontMetricsInt fm = paint.getFontMetricsInt();
            // With ascent -28, descent 7 and a 35-pixel image: 35/2 = 17, plus 35/2 = 17, plus 2
            // gives 36, and transY = y + 7 - 36 = y - 29, so the image spans from y-29 to y+6.
            int transY = (fm.descent - fm.ascent) / 2 + ((b.getBounds().bottom - b.getBounds().top) / 2) + 2;
            transY = y + fm.descent - transY;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        if (getDrawable() == null) {
            return super.getSize(paint, text, start, end, fm);
        }

        int fontSpacing = (int)(paint.getFontSpacing() + 0.5);
        Rect rect = new Rect(0, 0, fontSpacing, fontSpacing);
        if (fm != null) {
            FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = rect.bottom - rect.top;
            // With ascent -28 and spacing 35, centerY = -28 + 17 = -11, giving fm.ascent -28 and
            // fm.bottom 6; fm.top keeps the paint's ascent and fm.descent takes the paint's
            // bottom.
            int centerY = pfm.ascent + fontSpacing / 2;

            fm.ascent = centerY - fontHeight / 2;
            fm.top = pfm.ascent;
            fm.bottom = centerY + fontHeight / 2;
            fm.descent = pfm.bottom;
        }
        // The width equals the font spacing, matching the square drawn in draw.
        return rect.right;
    }
}
