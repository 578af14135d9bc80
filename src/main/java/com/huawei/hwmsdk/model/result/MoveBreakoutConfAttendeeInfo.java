/*
 * Describes one attendee move by call number and user agent, with a MoveGroupType, the target
 * breakout id and name, and an operator name. All six fields are set through setters that return
 * this and are read back unchanged, with no checks.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.MoveGroupType;

public class MoveBreakoutConfAttendeeInfo {
    private String callNumber;

    private String userAgent;

    /**
     * Null until setMoveType runs; a switch on getMoveType throws NullPointerException when it is
     * still null.
     */
    private MoveGroupType moveType;

    /**
     * Target id and name are separate strings; nothing here checks that they refer to the same
     * breakout.
     */
    private String targetBreakoutId;

    private String targetBreakoutName;

    /**
     * Set only through setOperatorName and null when not supplied.
     */
    private String operatorName;

    public MoveBreakoutConfAttendeeInfo setCallNumber(String callNumber) {
        this.callNumber = callNumber;
        return this;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public MoveBreakoutConfAttendeeInfo setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public MoveBreakoutConfAttendeeInfo setMoveType(MoveGroupType moveType) {
        this.moveType = moveType;
        return this;
    }

    public MoveGroupType getMoveType() {
        return moveType;
    }

    public MoveBreakoutConfAttendeeInfo setTargetBreakoutId(String targetBreakoutId) {
        this.targetBreakoutId = targetBreakoutId;
        return this;
    }

    public String getTargetBreakoutId() {
        return targetBreakoutId;
    }

    public MoveBreakoutConfAttendeeInfo setTargetBreakoutName(String targetBreakoutName) {
        this.targetBreakoutName = targetBreakoutName;
        return this;
    }

    public String getTargetBreakoutName() {
        return targetBreakoutName;
    }

    public MoveBreakoutConfAttendeeInfo setOperatorName(String operatorName) {
        this.operatorName = operatorName;
        return this;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
