/*
 * One constant whose number, 3, differs from its ordinal, 0, so use getValue and not ordinal().
 */
package com.huawei.hwmsdk.enums;

/**
 * Data-conference encoding version.
 */
public enum EncodeVersionType {
    ENCODE_VERSION_TYPE_30(3);

    private final int value;

    EncodeVersionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
