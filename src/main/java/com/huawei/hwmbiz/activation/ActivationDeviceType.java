package com.huawei.hwmbiz.activation;

/**
 * Kinds of meeting-room devices that are activated against the server.
 */
public enum ActivationDeviceType {
    IDEAHUB,
    SMARTROOMS
}
