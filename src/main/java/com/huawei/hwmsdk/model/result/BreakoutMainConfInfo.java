package com.huawei.hwmsdk.model.result;

/**
 * The main meeting as seen from a breakout room.
 */
public class BreakoutMainConfInfo {
    private String confID;

    private String title;

    private String chairPwd;

    private String generalPwd;

    public BreakoutMainConfInfo setConfID(String confID) {
        this.confID = confID;
        return this;
    }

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

    public BreakoutMainConfInfo setChairPwd(String chairPwd) {
        this.chairPwd = chairPwd;
        return this;
    }

    public String getChairPwd() {
        return chairPwd;
    }

    public BreakoutMainConfInfo setGeneralPwd(String generalPwd) {
        this.generalPwd = generalPwd;
        return this;
    }

    public String getGeneralPwd() {
        return generalPwd;
    }
}
