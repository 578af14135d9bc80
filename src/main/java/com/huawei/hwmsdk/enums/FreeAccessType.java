/*
 * One constant, FREE_ACCESS_ALLOWED, so every non-null value is it.
 */
package com.huawei.hwmsdk.enums;

public enum FreeAccessType {
    FREE_ACCESS_ALLOWED;
}
