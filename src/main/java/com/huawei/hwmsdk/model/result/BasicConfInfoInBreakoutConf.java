package com.huawei.hwmsdk.model.result;

/**
 * Breakout-room information of the main meeting.
 */
public class BasicConfInfoInBreakoutConf {
    private BreakoutMainConfInfo mainConfInfo;

    /**
     * Server time in milliseconds when the breakout rooms started.
     */
    private long startBCTime;

    public BasicConfInfoInBreakoutConf setMainConfInfo(BreakoutMainConfInfo mainConfInfo) {
        this.mainConfInfo = mainConfInfo;
        return this;
    }

    public BreakoutMainConfInfo getMainConfInfo() {
        return mainConfInfo;
    }

    public long getStartBCTime() {
        return startBCTime;
    }
}
