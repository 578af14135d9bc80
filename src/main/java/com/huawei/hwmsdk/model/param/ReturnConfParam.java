/*
 * Holds microphone, speaker and camera flags in three booleans with chaining setters. Each flag is
 * false until set to true.
 */
package com.huawei.hwmsdk.model.param;

/**
 * Device state to take back from a breakout room to the main meeting.
 */
public class ReturnConfParam {
    private boolean isMicOn;

    private boolean isSpkOn;

    private boolean isCamOn;

    public ReturnConfParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ReturnConfParam setIsSpkOn(boolean isSpkOn) {
        this.isSpkOn = isSpkOn;
        return this;
    }

    public boolean getIsSpkOn() {
        return isSpkOn;
    }

    public ReturnConfParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }
}
