/*
 * Passes to LinkMovementMethod only the press and release touches that land on a ClickableSpan. It
 * returns false for all others, so the TextView does not treat them as handled.
 */
package com.huawei.hwmchat.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that handles a touch only when it falls on a link; other touches go to the
 * message bubble (tap and long press), which plain LinkMovementMethod would swallow.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {
    /**
     * One shared instance, created on the first getMyInstance call.
     */
    private static MyLinkMovementMethod sInstance;

    public static MyLinkMovementMethod getMyInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns the touch into text coordinates: a tap at x=50 with 20 px of left padding and no
        // scroll becomes x=30 in the layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // Finds the spans that cover the character under the touch. None means the touch missed
        // every link.
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
