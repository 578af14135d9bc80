package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The record operate entry shown next to the recording badge.
 */
public class RecordOperateComponent extends TextView {
    private RecordStatusComponent recordStatusComponent;

    public RecordOperateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u25A0");
        setTextColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void setRecordStatusComponent(RecordStatusComponent recordStatusComponent) {
        this.recordStatusComponent = recordStatusComponent;
    }

    /**
     * Shows (true) or hides (false) the operate entry; the badge stays as it is.
     */
    public void playAnimation(boolean isShow) {
        setVisibility(isShow && recordStatusComponent != null ? VISIBLE : GONE);
    }
}
