/*
 * Carries a breakout room id with starting microphone, speaker and camera flags. Each setter
 * returns this for chaining, and every flag stays false until it is set.
 */
package com.huawei.hwmsdk.model.param;

/**
 * Parameters to join a breakout room.
 */
public class JoinBreakoutConfByIdParam {
    /**
     * Null until setBreakoutID is called; the value is stored without validation.
     */
    private String breakoutID;

    private boolean isMicOn;

    private boolean isSpkOn;

    private boolean isCamOn;

    public JoinBreakoutConfByIdParam setBreakoutID(String breakoutID) {
        this.breakoutID = breakoutID;
        return this;
    }

    public String getBreakoutID() {
        return breakoutID;
    }

    public JoinBreakoutConfByIdParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinBreakoutConfByIdParam setIsSpkOn(boolean isSpkOn) {
        this.isSpkOn = isSpkOn;
        return this;
    }

    public boolean getIsSpkOn() {
        return isSpkOn;
    }

    public JoinBreakoutConfByIdParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }
}
