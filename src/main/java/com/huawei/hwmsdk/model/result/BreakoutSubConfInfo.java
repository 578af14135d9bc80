/*
 * Names one breakout room by id and display name, each with a chaining setter and a getter. Both
 * fields stay null until set.
 */
package com.huawei.hwmsdk.model.result;

/**
 * A breakout room.
 */
public class BreakoutSubConfInfo {
    private String breakoutID;

    private String breakoutName;

    public BreakoutSubConfInfo setBreakoutID(String breakoutID) {
        this.breakoutID = breakoutID;
        return this;
    }

    public String getBreakoutID() {
        return breakoutID;
    }

    public BreakoutSubConfInfo setBreakoutName(String breakoutName) {
        this.breakoutName = breakoutName;
        return this;
    }

    public String getBreakoutName() {
        return breakoutName;
    }
}
