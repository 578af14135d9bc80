package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Who draws annotations on a SmartRooms board: the meeting's own annotation component, or the host
 * application, which then receives the whiteboard data as raw content.
 */
public enum AnnotationType {
    MEETING_ANNOTATION,
    CUSTOM_ANNOTATION
}
