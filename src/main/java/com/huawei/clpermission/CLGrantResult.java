/*
 * GRANT carries the value 0 and DENIED carries 1.
 */
package com.huawei.clpermission;

/**
 * Outcome of one requested permission.
 */
public enum CLGrantResult {
    GRANT(0),
    DENIED(1);

    private final int value;

    CLGrantResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
