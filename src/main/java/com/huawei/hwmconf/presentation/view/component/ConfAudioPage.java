/*
 * Shows a meeting's subject with a grey line beneath it, centred on the page, and offers a setter
 * for each text. On a configuration change, the two lines sit side by side in landscape and stack
 * otherwise.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page of an audio-only meeting: the subject and a line below it.
 */
public class ConfAudioPage extends LinearLayout {
    private final TextView titleView;

    private final TextView descView;

    public ConfAudioPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        descView = new TextView(context);
        descView.setTextColor(Color.LTGRAY);
        addView(titleView);
        addView(descView);
    }

    public void setAudioConfTitle(String title) {
        titleView.setText(title);
    }

    public void setAudioConfDesc(String desc) {
        descView.setText(desc);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape, including an undefined one, falls back to the
        // vertical stacking set at construction.
        setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? HORIZONTAL : VERTICAL);
    }
}
