/*
 * Holds one display name; setName stores it and returns this object for chaining.
 */
package com.huawei.hwmsdk.model.result;

/**
 * A display name.
 */
public class NameInfo {
    private String name;

    public NameInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
