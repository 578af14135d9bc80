/*
 * Holds one constant, ANNOTATION_PERMISSION_SHARER_ONLY, which has ordinal 0.
 */
package com.huawei.hwmsdk.enums;

public enum AnnotationPermission {
    ANNOTATION_PERMISSION_SHARER_ONLY;
}
