/*
 * Two constants in declaration order: MIRROR_LEFT_RIGHT has ordinal 0 and MIRROR_NONE has ordinal
 * 1.
 */
package com.huawei.hwmsdk.enums;

public enum CameraMirrorType {
    MIRROR_LEFT_RIGHT,
    MIRROR_NONE;
}
