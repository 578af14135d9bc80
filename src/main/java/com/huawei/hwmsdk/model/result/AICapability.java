/*
 * Two support flags that have getters and no setters, so within this class both keep their default
 * value of false.
 */
package com.huawei.hwmsdk.model.result;

/**
 * AI features the device supports.
 */
public class AICapability {
    private boolean supportBackgroundProcess;

    private boolean supportSuperResolution;

    public boolean getSupportBackgroundProcess() {
        return supportBackgroundProcess;
    }

    public boolean getSupportSuperResolution() {
        return supportSuperResolution;
    }
}
