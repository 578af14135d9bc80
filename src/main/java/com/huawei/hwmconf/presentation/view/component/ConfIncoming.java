/*
 * Builds the incoming call screen in code as a centred black column. It holds the caller's name,
 * the number, and three tappable marks that reject, accept with audio, and accept with video. Each
 * tap reads the Listener at that moment, so taps before setListener are dropped. setIncomingPage
 * fills the two texts and decides whether the video-accept mark is shown.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The incoming call or meeting-invitation page: who calls, and accept (audio or video) or
 * reject.
 */
public class ConfIncoming extends LinearLayout {
    /**
     * Told when the user answers.
     */
    public interface Listener {
        void onClickAccept(boolean isVideo);

        void onClickReject();
    }

    /**
     * Null until setListener is called.
     */
    private Listener mListener;

    private final TextView nameView;

    private final TextView numberView;

    private final TextView acceptVideoView;

    public ConfIncoming(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        nameView = addText(context, "");
        numberView = addText(context, "");
        // The reject and audio-accept marks are not kept in fields because nothing changes them
        // after construction. Only the video mark needs a field, so that it can be hidden.
        addText(context, "\u2715").setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickReject();
            }
        });
        addText(context, "\u260E").setOnClickListener(v -> {
            if (mListener != null) {
                // false marks an audio-only answer; the video mark below passes true.
                mListener.onClickAccept(false);
            }
        });
        acceptVideoView = addText(context, "\uD83C\uDFA5");
        acceptVideoView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickAccept(true);
            }
        });
    }

    /**
     * Appends a white, centred text view to this column with 24 px of padding above and below. It
     * returns the view so the caller can attach a click listener.
     */
    private TextView addText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        textView.setText(text);
        addView(textView);
        return textView;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The video-accept button shows only when the caller offers video.
     */
    public void setIncomingPage(String name, String number, boolean isHasSdkCallRecord, boolean isSwitchOn,
        boolean isAcceptVideo) {
        nameView.setText(name);
        numberView.setText(number);
        acceptVideoView.setVisibility(isAcceptVideo ? VISIBLE : GONE);
    }
}
