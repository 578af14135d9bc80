package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar's bottom row of buttons: side by side in their order, each as wide as its label.
 * Buttons that do not fit on a line go on to the next, and each line shares its spare width
 * among its buttons, so every button stays on screen with its label on one line. It is a
 * LinearLayout for its buttons' layout params, whose weights it does not use.
 */
class ToolbarRow extends LinearLayout {
    ToolbarRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(unspecified, unspecified);
            if (!line.isEmpty() && lineWidth + child.getMeasuredWidth() > width) {
                height += fitLine(line, width - lineWidth);
                line.clear();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += child.getMeasuredWidth();
        }
        height += fitLine(line, width - lineWidth);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Widens the buttons of a line by equal shares of its spare width, all to the line's height;
     * returns that height.
     */
    private static int fitLine(List<View> line, int spare) {
        int height = 0;
        for (View child : line) {
            height = Math.max(height, child.getMeasuredHeight());
        }
        for (int i = 0; i < line.size(); i++) {
            View child = line.get(i);
            int share = spare * (i + 1) / line.size() - spare * i / line.size();
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() + share, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        return height;
    }

    /**
     * The lines as measured: a line is full once the next button would pass its right edge.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right - left - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
