/*
 * Shows a menu button with a bubble tip above it that hides itself a few seconds after it is
 * shown. init inflates the layout once and keeps references to the button, the tip container and
 * its text. showTips toggles the container and schedules the auto-hide on a main-thread handler.
 * onDetachedFromWindow clears whatever is still pending. setTipsText, setClickListener and
 * setMenuBtnRes only configure those views.
 */
package com.huawei.hwmconf.presentation.view.component.bubblemenu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

public class BubbleTipMenuLayout extends LinearLayout {

    /**
     * Auto-hide delay: 3 * 1000 ms, so a tip shown with showTips(true) disappears 3 seconds later.
     */
    private static final long SHOW_TIP_DURATION = 3 * 1000L;

    private ImageView menuBtn;
    private TextView tipsTv;
    private LinearLayout tipsContentLayout;
    /**
     * Bound to the main looper so dismissTipTask runs on the UI thread, where changing view
     * visibility is allowed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BubbleTipMenuLayout(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A ViewGroup does not pass its enabled state to its children, so the button is updated
        // here to match.
        menuBtn.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending auto-hide so it does not run after the view has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // inflated root that findViewById is called on below.
        View view = mInflater.inflate(R.layout.hwmconf_hwmconf_bubble_tip_menu_layout, this, false);
        addView(view);
        tipsContentLayout = view.findViewById(R.id.hwmconf_bubble_textView_layout);
        // The tip starts hidden until showTips(true) is called.
        tipsContentLayout.setVisibility(GONE);
        tipsTv = view.findViewById(R.id.hwmconf_bubble_textView);
        menuBtn = view.findViewById(R.id.hwmconf_breakout_conf_entrance_btn);
    }

    public void showTips(boolean bShow) {
        // Cancels any earlier auto-hide first, so each show gets the full 3 seconds and an
        // explicit hide leaves no task behind.
        handler.removeCallbacks(dismissTipTask);
        tipsContentLayout.setVisibility(bShow ? VISIBLE : GONE);
        if (bShow) {
            handler.postDelayed(dismissTipTask, SHOW_TIP_DURATION);
        }
    }

    private Runnable dismissTipTask = new Runnable() {
        @Override
        public void run() {
            tipsContentLayout.setVisibility(GONE);
        }
    };

    public void setTipsText(int tips) {
        // An id of 0 or below is treated as no text and clears the label instead of looking up a
        // string.
        if (tips > 0) {
            tipsTv.setText(Utils.getResContext().getString(tips));
        } else {
            tipsTv.setText("");
        }
    }

    public void setClickListener(OnClickListener listener) {
        menuBtn.setOnClickListener(listener);
    }

    public void setMenuBtnRes(int resId) {
        menuBtn.setImageResource(resId);
    }
}
