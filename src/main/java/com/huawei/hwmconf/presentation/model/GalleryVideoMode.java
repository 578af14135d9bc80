package com.huawei.hwmconf.presentation.model;

/**
 * How gallery pages are filled; FOUR_VIDEO_CONTAINS_SELF puts this attendee first on every page.
 */
public enum GalleryVideoMode {
    FOUR_VIDEO_CONTAINS_SELF
}
