package com.huawei.hwmfoundation.utils.network;

/**
 * Told by NetworkChangeReceiver when the network connects (with its type) or disconnects.
 */
public interface NetworkChangeObserver {
    void onNetworkConnected(NetworkType type);

    void onNetworkDisconnected();
}
