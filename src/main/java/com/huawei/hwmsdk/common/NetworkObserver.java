package com.huawei.hwmsdk.common;

import android.content.Context;

import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;

/**
 * Keeps the SDK informed of the device's network: on every change of network the SDK gets the
 * new local IP address (an empty one while there is no network). SdkPreInit registers the one
 * instance with NetworkChangeReceiver.
 */
public final class NetworkObserver implements NetworkChangeObserver {
    private static final String TAG = "NetworkObserver";

    private static NetworkObserver instance;

    private final Context context;

    private NetworkType networkType;

    private NetworkObserver(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * The instance, created on the first call.
     */
    public static synchronized NetworkObserver getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkObserver(context);
        }
        return instance;
    }

    /**
     * The instance, or null before the SDK created it.
     */
    public static synchronized NetworkObserver getInstance() {
        return instance;
    }

    /**
     * Records a network type read elsewhere; a change is passed on as a network change.
     */
    public void updateNetworkType(NetworkType type) {
        if (type == NetworkType.NETWORK_NO) {
            onNetworkDisconnected();
        } else {
            onNetworkConnected(type);
        }
    }

    @Override
    public void onNetworkConnected(NetworkType type) {
        synchronized (this) {
            if (type == networkType) {
                return;
            }
            networkType = type;
        }
        String ip = NetworkUtils.getIpAddress(context);
        HCLog.i(TAG, " network connected: " + type);
        PrivateNativeSDK.getPrivateNetworkApi().setLocalIp(ip);
    }

    @Override
    public void onNetworkDisconnected() {
        synchronized (this) {
            if (networkType == NetworkType.NETWORK_NO) {
                return;
            }
            networkType = NetworkType.NETWORK_NO;
        }
        HCLog.i(TAG, " network disconnected");
        PrivateNativeSDK.getPrivateNetworkApi().setLocalIp("");
    }
}
