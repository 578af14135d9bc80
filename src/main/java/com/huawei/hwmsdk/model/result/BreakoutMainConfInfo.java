/*
 * Holds the main meeting's id, title and two passwords. Only title has a chaining setter. The id
 * and both passwords are read-only here and stay null until filled.
 */
package com.huawei.hwmsdk.model.result;

/**
 * The main meeting as seen from a breakout room.
 */
public class BreakoutMainConfInfo {
    private String confID;

    private String title;

    private String chairPwd;

    private String generalPwd;

    public String getConfID() {
        return confID;
    }

    public BreakoutMainConfInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getChairPwd() {
        return chairPwd;
    }

    public String getGeneralPwd() {
        return generalPwd;
    }
}
