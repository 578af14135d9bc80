/*
 * One constant, MOVE_BY_FORCE, so each non-null value equals it.
 */
package com.huawei.hwmsdk.enums;

public enum MoveGroupType {
    MOVE_BY_FORCE;
}
