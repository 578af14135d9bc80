/*
 * Describes one attendee by call number and user agent together with a target BC number, as three
 * strings set through chained setters.
 */
package com.huawei.hwmsdk.model.result;

public class MoveBeforeBreakoutConfAttendeeInfo {
    private String callNumber;

    private String userAgent;

    /**
     * Kept as a plain string with no format check; null until setTargetBCNumber runs.
     */
    private String targetBCNumber;

    public MoveBeforeBreakoutConfAttendeeInfo setCallNumber(String callNumber) {
        this.callNumber = callNumber;
        return this;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public MoveBeforeBreakoutConfAttendeeInfo setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public MoveBeforeBreakoutConfAttendeeInfo setTargetBCNumber(String targetBCNumber) {
        this.targetBCNumber = targetBCNumber;
        return this;
    }

    public String getTargetBCNumber() {
        return targetBCNumber;
    }
}
