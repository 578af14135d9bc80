package com.huawei.hwm.logger.pml.ntv;

/**
 * One PML unit: name, optional type and value, as in "name(value)" or "name:type(value)".
 */
public class Unit {
    private String name = "";

    private String type = "";

    private ValueBase value;

    public String name() {
        return name;
    }

    public void name(String name) {
        this.name = name == null ? "" : name;
    }

    public boolean nameIsEmpty() {
        return name.isEmpty();
    }

    public String type() {
        return type;
    }

    public void type(String type) {
        this.type = type == null ? "" : type;
    }

    /**
     * @return the value, or null when the unit has none
     */
    public ValueBase value() {
        return value;
    }

    public void value(ValueBase value) {
        this.value = value;
    }

    /**
     * Adds a child unit; the value becomes a list first if it is not one.
     */
    public void add(Unit child) {
        if (!(value instanceof ValueList)) {
            value = new ValueList();
        }
        ((ValueList) value).add(child);
    }

    @Override
    public String toString() {
        String typePart = type.isEmpty() ? "" : ":" + type;
        return name + typePart + "(" + (value == null ? "" : value.toString()) + ")";
    }
}
