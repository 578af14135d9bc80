/*
 * Carries a meeting id, its password, the three device flags and the conflict choice. Every setter
 * returns this so calls chain. Strings stay null and booleans false when their setters are
 * skipped.
 */
package com.huawei.hwmsdk.model.param;

/**
 * Parameters to join a meeting by its ID.
 */
public class JoinConfByIdParam {
    private String confId;

    /**
     * Null when no password is set; the getter returns whatever was stored, empty string included.
     */
    private String confPassword;

    /**
     * Device flags default to false, so each must be set to true explicitly to request that device
     * on.
     */
    private boolean isCamOn;

    private boolean isMicOn;

    private boolean isSpkOn;

    /**
     * Whether a meeting that conflicts with this one is ended first.
     */
    private boolean isStopConflictConf;

    public JoinConfByIdParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public JoinConfByIdParam setConfPassword(String confPassword) {
        this.confPassword = confPassword;
        return this;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public JoinConfByIdParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public JoinConfByIdParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfByIdParam setIsSpkOn(boolean isSpkOn) {
        this.isSpkOn = isSpkOn;
        return this;
    }

    public boolean getIsSpkOn() {
        return isSpkOn;
    }

    /**
     * Passing false or never calling this leaves the flag at its default of false.
     */
    public JoinConfByIdParam setIsStopConflictConf(boolean isStopConflictConf) {
        this.isStopConflictConf = isStopConflictConf;
        return this;
    }

    public boolean getIsStopConflictConf() {
        return isStopConflictConf;
    }
}
