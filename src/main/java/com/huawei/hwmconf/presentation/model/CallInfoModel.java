package com.huawei.hwmconf.presentation.model;

/**
 * What the call screen shows about a point-to-point call: the peer's name and number and whether
 * it is a video call.
 */
public class CallInfoModel {

    private String displayName;

    private String number;

    private boolean isVideoCall;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public void setVideoCall(boolean videoCall) {
        isVideoCall = videoCall;
    }
}
