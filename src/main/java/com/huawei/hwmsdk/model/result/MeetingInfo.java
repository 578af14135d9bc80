/*
 * Extends ConfBaseInfo with further conference attributes: an im group id, an org id, a
 * ConfRecordMode, and flags for SVC, 90P support and breakout conferences. Each setter returns
 * this for chaining, and each getter returns the stored value as is.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRecordMode;

public class MeetingInfo extends ConfBaseInfo {
    /**
     * im群组标识
     */
    private String imGroupId;

    /**
     * Null until setOrgId runs; the value is kept exactly as passed in.
     */
    private String orgId;

    /**
     * 会议的录制模式
     */
    private ConfRecordMode recordMode;

    /**
     * 会议码率是否为SVC--Scalable Video Coding(可伸缩视频编码)
     */
    private boolean isSvc;

    /**
     * Starts false, like the other flags here, so an unset flag reads as not supported.
     */
    private boolean isSupport90P;

    /**
     * supportBreakoutConf and isBreakoutSubConf are stored independently; nothing here ties one to
     * the other.
     */
    private boolean supportBreakoutConf;

    private boolean isBreakoutSubConf;

    public MeetingInfo setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
        return this;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public MeetingInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * A null record mode is stored as is, so getRecordMode can return null.
     */
    public MeetingInfo setRecordMode(ConfRecordMode recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    public ConfRecordMode getRecordMode() {
        return recordMode;
    }

    public MeetingInfo setIsSvc(boolean isSvc) {
        this.isSvc = isSvc;
        return this;
    }

    public boolean getIsSvc() {
        return isSvc;
    }

    public MeetingInfo setIsSupport90P(boolean isSupport90P) {
        this.isSupport90P = isSupport90P;
        return this;
    }

    public boolean getIsSupport90P() {
        return isSupport90P;
    }

    public MeetingInfo setSupportBreakoutConf(boolean supportBreakoutConf) {
        this.supportBreakoutConf = supportBreakoutConf;
        return this;
    }

    public boolean getSupportBreakoutConf() {
        return supportBreakoutConf;
    }

    public MeetingInfo setIsBreakoutSubConf(boolean isBreakoutSubConf) {
        this.isBreakoutSubConf = isBreakoutSubConf;
        return this;
    }

    public boolean getIsBreakoutSubConf() {
        return isBreakoutSubConf;
    }
}
