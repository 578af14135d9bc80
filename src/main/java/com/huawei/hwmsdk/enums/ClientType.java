package com.huawei.hwmsdk.enums;

/**
 * Kind of client this app runs as.
 */
public enum ClientType {
    CLIENT_ANDROID,
    CLIENT_ANDROID_PAD,
    CLIENT_TV,
    CLIENT_SAMRTROOMS;
}
