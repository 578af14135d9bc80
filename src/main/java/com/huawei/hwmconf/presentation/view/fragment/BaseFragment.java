package com.huawei.hwmconf.presentation.view.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.hwmconf.presentation.view.component.SwitchPager;

/**
 * A page of the meeting's video pager. The pager adapter asks each page whether its position
 * changed (PagerAdapter.POSITION_UNCHANGED or POSITION_NONE), and tells it when it is selected
 * and when its videos should be requested.
 */
public class BaseFragment extends Fragment implements SwitchPager {
    private int isPositionChanged = PagerAdapter.POSITION_UNCHANGED;

    public int getIsPositionChanged() {
        return isPositionChanged;
    }

    public void setIsPositionChanged(int isPositionChanged) {
        this.isPositionChanged = isPositionChanged;
    }

    /**
     * Requests the videos this page shows. Pages without video request nothing.
     */
    public void startMultiStreamScanRequest() {
    }

    /**
     * The page became the pager's current page: its videos are requested.
     */
    public void onPageSelected() {
        startMultiStreamScanRequest();
    }

    /**
     * Puts the page's views back after the meeting screen was rebuilt. Pages without video have
     * nothing to restore.
     */
    public void restoreView() {
    }

    /**
     * Drops what the page holds when the pager is cleared.
     */
    public void clearData() {
        isPositionChanged = PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isZoomed() {
        return false;
    }
}
