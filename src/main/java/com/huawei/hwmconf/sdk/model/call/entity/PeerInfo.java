package com.huawei.hwmconf.sdk.model.call.entity;

/**
 * The other party of a point-to-point call: the name and number shown for it.
 */
public class PeerInfo {

    private String peerName;

    private String peerNumber;
}
