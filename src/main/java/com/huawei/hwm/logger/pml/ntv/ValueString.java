package com.huawei.hwm.logger.pml.ntv;

/**
 * Text value of a unit, e.g. the 5 of "a(5)".
 */
public class ValueString extends ValueBase {
    private final String value;

    public ValueString(String value) {
        this.value = value == null ? "" : value;
    }

    public String value() {
        return value;
    }

    @Override
    public boolean isList() {
        return false;
    }

    @Override
    public String toString() {
        return value;
    }
}
