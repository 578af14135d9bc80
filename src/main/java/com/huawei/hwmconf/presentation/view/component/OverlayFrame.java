package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A dimming layer over the meeting while the local user's role switches (attendee to audience
 * and back). While a switch runs it swallows touches.
 */
public class OverlayFrame extends FrameLayout {
    private boolean isSwitchStart;

    public OverlayFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        setOnTouchListener((v, event) -> isSwitchStart);
    }

    public void setIsSwitchStart(boolean isSwitchStart) {
        this.isSwitchStart = isSwitchStart;
    }
}
