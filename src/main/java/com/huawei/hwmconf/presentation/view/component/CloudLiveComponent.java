package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "live" badge shown while the meeting is streamed live.
 */
public class CloudLiveComponent extends TextView {
    public CloudLiveComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u25CF LIVE");
        setTextColor(Color.RED);
        setVisibility(GONE);
    }
}
