package com.huawei.hwmconf.presentation.eventbus;

/**
 * Posted when the experience-meeting video tip is clicked.
 */
public class VideoPlayerTipClickState {
}
