/*
 * A single-constant enum, so every non-null value is ALLOW_RETURN.
 */
package com.huawei.hwmsdk.enums;

public enum AllowReturnType {
    ALLOW_RETURN;
}
