package com.huawei.hwmsdk.model.result;

/**
 * Hands raised in the meeting.
 */
public class ConfHandupInfo {
    private int handupCount;

    private String handupName;

    public ConfHandupInfo setHandupCount(int handupCount) {
        this.handupCount = handupCount;
        return this;
    }

    public int getHandupCount() {
        return handupCount;
    }

    public ConfHandupInfo setHandupName(String handupName) {
        this.handupName = handupName;
        return this;
    }

    public String getHandupName() {
        return handupName;
    }
}
