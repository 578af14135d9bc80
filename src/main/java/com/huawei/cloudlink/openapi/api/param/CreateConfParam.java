package com.huawei.cloudlink.openapi.api.param;

/**
 * A meeting to create and join at once: subject, video or audio, guest password (empty = guests
 * join without one) and whether guests wait in the waiting room.
 */
public class CreateConfParam {

    private String subject;

    private boolean isVideo = true;

    private String guestPwd = "";

    private boolean isOpenWaitingRoom;

    private boolean isMicOn = true;

    private boolean isCameraOn;

    public String getSubject() {
        return subject;
    }

    public CreateConfParam setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public CreateConfParam setVideo(boolean video) {
        isVideo = video;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public CreateConfParam setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public boolean isOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    public boolean isMicOn() {
        return isMicOn;
    }

    public CreateConfParam setMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public CreateConfParam setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
        return this;
    }
}
