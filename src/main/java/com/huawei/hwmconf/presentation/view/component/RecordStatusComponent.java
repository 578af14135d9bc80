package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "recording" badge of the tips bar. A tap shows the record operate buttons; its background
 * darkens while the toolbar is hidden.
 */
public class RecordStatusComponent extends TextView {
    private RecordOperateComponent recordOperateComponent;

    public RecordStatusComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u25CF REC");
        setTextColor(Color.RED);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (recordOperateComponent != null) {
                recordOperateComponent.playAnimation(recordOperateComponent.getVisibility() != VISIBLE);
            }
        });
    }

    public void setRecordOperateComponent(RecordOperateComponent recordOperateComponent) {
        this.recordOperateComponent = recordOperateComponent;
    }

    public void updateRecordBackgroundByToolBar(boolean isShowToolbar) {
        setBackgroundColor(isShowToolbar ? Color.TRANSPARENT : Color.argb(0x66, 0, 0, 0));
    }

    /**
     * True when the screen point (x, y) lies outside this badge while the operate buttons show,
     * so that a tap elsewhere should hide them.
     */
    public boolean isShowRecordStatusButtonView(float x, float y) {
        if (recordOperateComponent == null || recordOperateComponent.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return !rect.contains((int) x, (int) y);
    }
}
