package com.huawei.hwmconf.presentation.view.component;

/**
 * A page of the video pager, as the pager sees it.
 */
public interface SwitchPager {
    /**
     * True while the page's content is zoomed in, so that swipes pan it instead of turning the page.
     */
    boolean isZoomed();
}
