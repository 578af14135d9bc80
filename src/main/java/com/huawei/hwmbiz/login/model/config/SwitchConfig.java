/*
 * Plain bean of thirteen int switches from the server configuration. Each is stored and returned
 * as the raw int, so readers compare against numbers rather than booleans, and an unset switch
 * reads as 0. Most fields have both a getter and a setter; lagDetection only has a setter and
 * disableLive only a getter.
 */
package com.huawei.hwmbiz.login.model.config;

/**
 * Switches the server sets for the app (0 off / 1 on; the camera and microphone states also -1 for not set).
 */
public class SwitchConfig {
    private int uploadKeyLogSwitch;

    private int ideahubActivationSwitch;

    /**
     * An int field starts at 0, so a state the server never sends reads as 0 rather than the -1
     * for not set; code that must see not set relies on the value being written.
     */
    private int confMicrophoneState;

    private int confCameraState;

    private int inviteOpenCamera;

    private int forceCloseCamera;

    private int sharingLocked;

    private int lagDetection;

    private int harmonyContinuationSwitch;

    private int disable360Vrbk;

    private int disableHMEVrbk;

    private int autoUpgradeSwitch;

    private int disableLive;

    public int getUploadKeyLogSwitch() {
        return uploadKeyLogSwitch;
    }

    public void setUploadKeyLogSwitch(int uploadKeyLogSwitch) {
        this.uploadKeyLogSwitch = uploadKeyLogSwitch;
    }

    public int getIdeahubActivationSwitch() {
        return ideahubActivationSwitch;
    }

    public void setIdeahubActivationSwitch(int ideahubActivationSwitch) {
        this.ideahubActivationSwitch = ideahubActivationSwitch;
    }

    public int getConfMicrophoneState() {
        return confMicrophoneState;
    }

    public void setConfMicrophoneState(int confMicrophoneState) {
        this.confMicrophoneState = confMicrophoneState;
    }

    public int getConfCameraState() {
        return confCameraState;
    }

    public void setConfCameraState(int confCameraState) {
        this.confCameraState = confCameraState;
    }

    public int getInviteOpenCamera() {
        return inviteOpenCamera;
    }

    public void setInviteOpenCamera(int inviteOpenCamera) {
        this.inviteOpenCamera = inviteOpenCamera;
    }

    public int getForceCloseCamera() {
        return forceCloseCamera;
    }

    public void setForceCloseCamera(int forceCloseCamera) {
        this.forceCloseCamera = forceCloseCamera;
    }

    public int getSharingLocked() {
        return sharingLocked;
    }

    public void setSharingLocked(int sharingLocked) {
        this.sharingLocked = sharingLocked;
    }

    /**
     * Stored, but no getter in this class returns it.
     */
    public void setLagDetection(int lagDetection) {
        this.lagDetection = lagDetection;
    }

    public int getHarmonyContinuationSwitch() {
        return harmonyContinuationSwitch;
    }

    public void setHarmonyContinuationSwitch(int harmonyContinuationSwitch) {
        this.harmonyContinuationSwitch = harmonyContinuationSwitch;
    }

    /**
     * Despite the is prefix, returns the int switch value, so callers test it with a comparison
     * such as == 1 rather than using it as a boolean.
     */
    public int isDisable360Vrbk() {
        return disable360Vrbk;
    }

    public void setDisable360Vrbk(int disable360Vrbk) {
        this.disable360Vrbk = disable360Vrbk;
    }

    public int isDisableHMEVrbk() {
        return disableHMEVrbk;
    }

    public void setDisableHMEVrbk(int disableHMEVrbk) {
        this.disableHMEVrbk = disableHMEVrbk;
    }

    public int getAutoUpgradeSwitch() {
        return autoUpgradeSwitch;
    }

    public void setAutoUpgradeSwitch(int autoUpgradeSwitch) {
        this.autoUpgradeSwitch = autoUpgradeSwitch;
    }

    /**
     * No setter exists, so this switch is filled only by writing the field directly and reads 0
     * otherwise.
     */
    public int getDisableLive() {
        return disableLive;
    }
}
