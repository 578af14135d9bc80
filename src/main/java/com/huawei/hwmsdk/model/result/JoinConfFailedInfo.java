/*
 * Holds the ID, password and conflict details of a meeting that could not be joined; chainable
 * setters fill the same three fields that ConfEndInfo carries.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Information about a failed join.
 */
public class JoinConfFailedInfo {
    private String confId;

    private String confPwd;

    /**
     * Null until setConflictInfo is called; each getter returns whatever was last set, null
     * included.
     */
    private ConfConflictInfo conflictInfo;

    public JoinConfFailedInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public JoinConfFailedInfo setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public JoinConfFailedInfo setConflictInfo(ConfConflictInfo conflictInfo) {
        this.conflictInfo = conflictInfo;
        return this;
    }

    public ConfConflictInfo getConflictInfo() {
        return conflictInfo;
    }
}
