package com.huawei.hwmsdk.model.result;

/**
 * AI features the device supports.
 */
public class AICapability {
    private boolean supportBackgroundProcess;

    private boolean supportSuperResolution;

    public AICapability setSupportBackgroundProcess(boolean supportBackgroundProcess) {
        this.supportBackgroundProcess = supportBackgroundProcess;
        return this;
    }

    public boolean getSupportBackgroundProcess() {
        return supportBackgroundProcess;
    }

    public AICapability setSupportSuperResolution(boolean supportSuperResolution) {
        this.supportSuperResolution = supportSuperResolution;
        return this;
    }

    public boolean getSupportSuperResolution() {
        return supportSuperResolution;
    }
}
