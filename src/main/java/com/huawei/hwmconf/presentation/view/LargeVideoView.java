package com.huawei.hwmconf.presentation.view;

/**
 * A page that shows the large (main) remote video. Callers test a page for it to know whether
 * the large video is on screen.
 */
public interface LargeVideoView {
}
