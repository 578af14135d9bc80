package com.huawei.cloudlink.openapi.api.param;

/**
 * A point-to-point call: the number to call and whether it is a video call.
 */
public class CallParam {

    private String number;

    private boolean isVideo = true;

    public String getNumber() {
        return number;
    }

    public CallParam setNumber(String number) {
        this.number = number;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public CallParam setVideo(boolean video) {
        isVideo = video;
        return this;
    }
}
