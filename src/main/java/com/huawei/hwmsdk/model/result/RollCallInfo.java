/*
 * Holds the roll-called attendee's ID and name plus the ID of the attendee whose video is watched.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Who is called on and whose video is watched.
 */
public class RollCallInfo {
    /**
     * Only watchUserId has a setter here; the roll-call ID and name read 0 and null on a new
     * object.
     */
    private int rollCalledUserId;

    private String rollCalledName;

    private int watchUserId;

    public int getRollCalledUserId() {
        return rollCalledUserId;
    }

    public String getRollCalledName() {
        return rollCalledName;
    }

    public RollCallInfo setWatchUserId(int watchUserId) {
        this.watchUserId = watchUserId;
        return this;
    }

    public int getWatchUserId() {
        return watchUserId;
    }
}
