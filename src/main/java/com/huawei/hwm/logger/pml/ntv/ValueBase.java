package com.huawei.hwm.logger.pml.ntv;

/**
 * Value of a PML unit: a string (ValueString) or a list of child units (ValueList).
 */
public abstract class ValueBase {
    /**
     * @return true for a ValueList
     */
    public abstract boolean isList();
}
