package com.huawei.hwmsdk.enums;

/**
 * Media of a meeting or an attendee.
 */
public enum ConfMediaType {
    CONF_MEDIA_AUDIO,
    CONF_MEDIA_VIDEO;
}
