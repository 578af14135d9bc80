/*
 * Keeps the caller's display name in one field with a chaining setter and a getter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * An incoming call.
 */
public class CallInComingInfo {
    private String displayName;

    public CallInComingInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }
}
