/*
 * Reports the broadcast attendee by user id and name, plus a watched user id. Only watchUserId has
 * a setter here. The int ids read 0 and the name reads null until filled.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Who is broadcast and whose video is watched.
 */
public class BroadcastInfo {
    private int broadcastedUserId;

    private String broadcastedName;

    private int watchUserId;

    public int getBroadcastedUserId() {
        return broadcastedUserId;
    }

    public String getBroadcastedName() {
        return broadcastedName;
    }

    public BroadcastInfo setWatchUserId(int watchUserId) {
        this.watchUserId = watchUserId;
        return this;
    }

    public int getWatchUserId() {
        return watchUserId;
    }
}
