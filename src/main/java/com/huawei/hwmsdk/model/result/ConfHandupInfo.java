/*
 * Read-only raised-hand count and name; with no setters here, a new instance reads 0 and null.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Hands raised in the meeting.
 */
public class ConfHandupInfo {
    private int handupCount;

    private String handupName;

    public int getHandupCount() {
        return handupCount;
    }

    public String getHandupName() {
        return handupName;
    }
}
