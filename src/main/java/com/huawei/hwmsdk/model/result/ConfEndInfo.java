/*
 * Carries the ID, password and conflict details of an ended meeting. Each setter stores one value
 * and returns this object, so the three can be set in one chain in any order.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Why and how a meeting ended.
 */
public class ConfEndInfo {
    private String confId;

    private String confPwd;

    /**
     * Kept as the reference passed in; null until setConflictInfo is called.
     */
    private ConfConflictInfo conflictInfo;

    public ConfEndInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfEndInfo setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public ConfEndInfo setConflictInfo(ConfConflictInfo conflictInfo) {
        this.conflictInfo = conflictInfo;
        return this;
    }

    public ConfConflictInfo getConflictInfo() {
        return conflictInfo;
    }
}
