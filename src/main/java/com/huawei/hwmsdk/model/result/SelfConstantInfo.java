/*
 * Holds the self attendee's user ID and number string; the chainable setters store values as
 * given, and the int ID reads 0 on a new object.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Fixed information of the self attendee in the meeting.
 */
public class SelfConstantInfo {
    private int userId;

    private String number;

    public SelfConstantInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public SelfConstantInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getNumber() {
        return number;
    }
}
