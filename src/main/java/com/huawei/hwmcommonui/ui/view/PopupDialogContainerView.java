package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.huawei.hwmcommonui.utils.DensityUtil;

/**
 * Container of a popup sheet that reports a downward slide (finger lifted at least 80 dp below
 * where it went down), so the sheet can be dismissed by sliding. Touches are still passed on.
 */
public class PopupDialogContainerView extends FrameLayout {
    private static final int SLIDE_DISTANCE_DP = 80;

    private OnSlideListener mSetOnSlideListener;

    private boolean enableTouchEvent = true;

    private float downY;

    public PopupDialogContainerView(Context context) {
        super(context);
    }

    public PopupDialogContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmSetOnSlideListener(OnSlideListener listener) {
        mSetOnSlideListener = listener;
    }

    /**
     * With false the slide gesture is ignored (e.g. a side panel in landscape).
     */
    public void setEnableTouchEvent(boolean enable) {
        enableTouchEvent = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && enableTouchEvent
                && mSetOnSlideListener != null && ev.getRawY() - downY >= DensityUtil.dp2px(SLIDE_DISTANCE_DP)) {
            boolean handled = super.dispatchTouchEvent(ev);
            mSetOnSlideListener.onSlide();
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Told when the user slid the sheet down.
     */
    public interface OnSlideListener {
        void onSlide();
    }
}
