/*
 * Holds the breakout-room timing and access settings. duration has a chaining setter. The other
 * four fields have getters only.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AutoStopType;
import com.huawei.hwmsdk.enums.FreeAccessType;
import com.huawei.hwmsdk.enums.StopCountdownType;

/**
 * Settings of the breakout rooms.
 */
public class BreakoutConfBasicSetting {
    /**
     * Minutes the breakout rooms run.
     */
    private int duration;

    /**
     * autoStop, stopCountdown and freeAccess stay null until filled, and countdownSeconds stays 0.
     */
    private AutoStopType autoStop;

    private StopCountdownType stopCountdown;

    private int countdownSeconds;

    private FreeAccessType freeAccess;

    /**
     * Stores any int as given, including zero or a negative value, without a range check.
     */
    public BreakoutConfBasicSetting setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public AutoStopType getAutoStop() {
        return autoStop;
    }

    public StopCountdownType getStopCountdown() {
        return stopCountdown;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public FreeAccessType getFreeAccess() {
        return freeAccess;
    }
}
