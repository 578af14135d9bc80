package com.huawei.hwmconf.presentation.model;

/**
 * An annotation toolbar action: type 0 exit, 1 pen, 2 colour, 3 eraser, 4 clear all; for the
 * colour action the value holds the colour.
 */
public class AnnotTypeModel {

    private int type;

    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
