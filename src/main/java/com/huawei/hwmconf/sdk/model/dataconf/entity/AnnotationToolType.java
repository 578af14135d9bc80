package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Annotation tool chosen on a share: pen or eraser.
 */
public enum AnnotationToolType {
    ANNO_TOOL_TYPE_PEN,
    ANNO_TOOL_TYPE_ERASER
}
