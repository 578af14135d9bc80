package com.huawei.hwmconf.sdk.model.call.entity;

/**
 * The other party of a point-to-point call: the name and number shown for it.
 */
public class PeerInfo {

    private String peerName;

    private String peerNumber;

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }
}
