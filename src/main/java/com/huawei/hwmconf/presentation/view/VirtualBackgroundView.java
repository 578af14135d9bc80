package com.huawei.hwmconf.presentation.view;

/**
 * The virtual-background screen as its presenter sees it; it offers what every in-meeting
 * screen offers.
 */
public interface VirtualBackgroundView extends InMeetingBaseView {
}
