package com.huawei.hwmconf.presentation.adapter;

import com.huawei.hwmconf.presentation.view.component.SwitchPager;

/**
 * An adapter of the zoomable video pager: it tells which page is at a position.
 */
public interface ZoomAdapter {
    SwitchPager currentPager(int position);
}
