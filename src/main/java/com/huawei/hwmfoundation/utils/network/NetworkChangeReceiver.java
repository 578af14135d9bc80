/*
 * Fans connectivity changes out to registered NetworkChangeObserver instances from one
 * process-wide receiver, held in a lazily created holder. Two independent feeds drive it: the
 * CONNECTIVITY_ACTION broadcast once registerReceiver is called, and a ConnectivityManager
 * callback once registerNetworkCallback stores a context. Both feeds recompute the type through
 * NetworkUtils.getNetworkType and pass it to notifyObservers. notifyObservers turns NETWORK_NO
 * into onNetworkDisconnected and any other type into onNetworkConnected.
 */
package com.huawei.hwmfoundation.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.huawei.hwmfoundation.HwmContext;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化 BroadcastReceiver 观察者模式，实现网络变化流程，
 * <p>启动时注册
 * <p>结束时解注册
 */

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Notification iterates a snapshot of this copy-on-write list. Observers added or removed
     * during a callback therefore take effect from the next notification, without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<NetworkChangeObserver> mObservers = new CopyOnWriteArrayList<>();

    /**
     * Set only by registerNetworkCallback; until then the network callback ignores every event.
     */
    private Context mContext;

    /**
     * The nested holder creates the single instance the first time a static method touches it, so
     * all registrations share one receiver and one observer list.
     */
    private static class InstanceHolder {
        private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Other actions are ignored. The type is read through the receiving context at delivery
        // time, not taken from the intent extras.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyObservers(NetworkUtils.getNetworkType(context));
        }
    }

    /**
     * 注册网络变化的接收器
     *
     * @param context 上下文
     */
    public static void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The singleton is registered here, so the same instance must later go to
        // unregisterReceiver with a matching context.
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
    }

    public static void unregisterReceiver(Context context) {
        if (context == null) {
            return;
        }

        // The platform throws IllegalArgumentException if this instance was never registered with
        // the given context.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    /**
     * The network type is computed on the callback's thread and captured before notification is
     * handed to runOnMainThread. Observers therefore get the type as computed when the event
     * arrived.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            if (mContext != null) {
                NetworkType networkType = NetworkUtils.getNetworkType(mContext);
                HwmContext.getInstance().runOnMainThread(() -> notifyObservers(networkType));
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, final NetworkCapabilities networkCapabilities) {
            if (mContext != null) {
                NetworkType networkType = NetworkUtils.getNetworkType(mContext);
                HwmContext.getInstance().runOnMainThread(() -> notifyObservers(networkType));
            }
        }
    };

    public static void registerNetworkCallback(Context context) {
        if (context == null) {
            return;
        }

        // Stored so that later callback events can query the network type; it must be set before
        // the callback is registered below.
        InstanceHolder.INSTANCE.mContext = context;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Transport types added to one request are alternatives, so the callback covers networks
        // using Wi-Fi, cellular or Ethernet.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        connMgr.registerNetworkCallback(builder.build(), InstanceHolder.INSTANCE.mNetworkCallback);
    }

    /**
     * 添加一个监听网络变化的观察者
     *
     * @param observer 网络变化观察者
     */
    public static void registerObserver(NetworkChangeObserver observer) {
        // Null and already-present observers are skipped, so registering the same observer twice
        // does not double its notifications.
        boolean addIntoObservers = (observer != null) && (InstanceHolder.INSTANCE.mObservers != null)
                && (!InstanceHolder.INSTANCE.mObservers.contains(observer));
        if (addIntoObservers) {
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }
    }

    /**
     * 反注册网络变化观察者
     *
     * @param observer 反注册 网络变化观察者
     */
    public static void unregisterObserver(NetworkChangeObserver observer) {
        if (observer == null) {
            return;
        }
        if (InstanceHolder.INSTANCE.mObservers != null) {
            InstanceHolder.INSTANCE.mObservers.remove(observer);
        }
    }

    /**
     * 通知观察者
     *
     * @param type 网络类型
     */
    private void notifyObservers(NetworkType type) {
        // Every type other than NETWORK_NO, including NETWORK_UNKNOWN and NETWORK_TYPE_DATA,
        // counts as connected.
        if (type == NetworkType.NETWORK_NO) {
            for (NetworkChangeObserver observer : mObservers) {
                observer.onNetworkDisconnected();
            }
        } else {
            for (NetworkChangeObserver observer : mObservers) {
                observer.onNetworkConnected(type);
            }
        }
    }

}
