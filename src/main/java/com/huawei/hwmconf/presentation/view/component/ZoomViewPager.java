package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmconf.presentation.adapter.ZoomAdapter;

/**
 * The meeting's video pager. While the page shown is zoomed in, swipes move the zoomed content
 * instead of turning the page.
 */
public class ZoomViewPager extends ViewPager {
    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isCurrentPageZoomed() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof ZoomAdapter) {
            SwitchPager pager = ((ZoomAdapter) adapter).currentPager(getCurrentItem());
            return pager != null && pager.isZoomed();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCurrentPageZoomed()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A multi-touch gesture that ends on another pointer; the pager ignores it.
            return false;
        }
    }
}
