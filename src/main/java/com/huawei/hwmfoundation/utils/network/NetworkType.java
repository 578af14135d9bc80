package com.huawei.hwmfoundation.utils.network;

/**
 * Kind of the active network connection.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    /**
     * Mobile data whose generation cannot be read (no phone-state permission).
     */
    NETWORK_TYPE_DATA,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
