package com.huawei.cloudlink.openapi.api.param;

/**
 * What every join names: the meeting ID, the nickname to show, and whether mic and camera start on.
 */
public class JoinConfParam {

    private String confId;

    private String nickname;

    private boolean isMicOn = true;

    private boolean isCameraOn;

    public String getConfId() {
        return confId;
    }

    public JoinConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isMicOn() {
        return isMicOn;
    }

    public JoinConfParam setMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public JoinConfParam setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
        return this;
    }
}
