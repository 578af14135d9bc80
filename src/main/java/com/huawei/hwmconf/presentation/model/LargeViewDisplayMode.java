package com.huawei.hwmconf.presentation.model;

/**
 * What the large (share) view displays: nothing yet, or the shared content with the remote video.
 */
public enum LargeViewDisplayMode {
    MODE_NONE,
    MODE_VIDEO
}
