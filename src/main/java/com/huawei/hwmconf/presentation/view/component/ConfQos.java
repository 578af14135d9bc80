/*
 * Shows three white text lines on a dark translucent panel: the number of audio streams, the
 * number of video streams, and the data share's codec info. Each update method rewrites one or two
 * of these lines. A tap anywhere on the panel asks the Listener to close it; the panel never hides
 * itself.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.List;

/**
 * The call-quality panel: one line per audio and video stream, and the data share's codec line.
 * Tapping it closes it.
 */
public class ConfQos extends LinearLayout {
    /**
     * Told when the user closes the panel.
     */
    public interface Listener {
        void onCloseQosLayout();
    }

    /**
     * Null until setListener; until then, taps on the panel do nothing.
     */
    private Listener mListener;

    private final TextView audioText;

    private final TextView videoText;

    private final TextView dataText;

    public ConfQos(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        audioText = addLine(context);
        videoText = addLine(context);
        dataText = addLine(context);
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCloseQosLayout();
            }
        });
    }

    private TextView addLine(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        return textView;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void updateQosView(List<VideoStatsInfo> videoStatsInfoList, List<AudioStatsInfo> audioStatsInfoList) {
        // A null list counts as zero streams, so a missing list and an empty one show the same
        // line. For example, null gives "audio streams: 0".
        audioText.setText("audio streams: " + (audioStatsInfoList == null ? 0 : audioStatsInfoList.size()));
        videoText.setText("video streams: " + (videoStatsInfoList == null ? 0 : videoStatsInfoList.size()));
    }

    public void updateDataCodecInfo(DataQosInfo dataQosInfo) {
        // A null info empties the line. Otherwise the text is "data: " followed by the object's
        // toString.
        dataText.setText(dataQosInfo == null ? "" : "data: " + dataQosInfo);
    }

    /**
     * The panel lays itself out again for the new orientation.
     */
    public void onOrientationChanged(int orientation) {
        requestLayout();
    }

    /**
     * Clears any translation, so the panel returns to the place its layout gives it.
     */
    public void resetPosition() {
        setTranslationX(0);
        setTranslationY(0);
    }
}
