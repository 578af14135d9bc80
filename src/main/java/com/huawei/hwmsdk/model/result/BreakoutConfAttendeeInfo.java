/*
 * Ties an attendee entry to a breakout room by id and name, plus a help-request state. The id and
 * name have chaining setters. askHelpStatus has only a getter and stays null until filled.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AskHelpStateType;

/**
 * An attendee assigned to a breakout room.
 */
public class BreakoutConfAttendeeInfo {
    private String breakoutID;

    private String breakoutName;

    private AskHelpStateType askHelpStatus;

    public BreakoutConfAttendeeInfo setBreakoutID(String breakoutID) {
        this.breakoutID = breakoutID;
        return this;
    }

    public String getBreakoutID() {
        return breakoutID;
    }

    public BreakoutConfAttendeeInfo setBreakoutName(String breakoutName) {
        this.breakoutName = breakoutName;
        return this;
    }

    public String getBreakoutName() {
        return breakoutName;
    }

    public AskHelpStateType getAskHelpStatus() {
        return askHelpStatus;
    }
}
