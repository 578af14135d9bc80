/*
 * Tracks where audio output goes in two ways: it listens for system broadcasts about wired headset
 * plugging, Bluetooth adapter power and Bluetooth headset profile connections, and it polls
 * AudioManager and the default Bluetooth adapter on request. A single lazily built instance is
 * reached through getInstance. registerOutputDevicesChangeObserver stores one callback and
 * registers the receiver, which updates currentRouteState and passes it to that callback.
 * isHeadSetOrBluetoothConnect does not read or change the receiver's state.
 */
package com.huawei.hwmfoundation.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

public class WLAudioRouterManager {

    /**
     * Values the receiver writes into currentRouteState; the receiver never assigns STATE_NULL,
     * which is only the starting value.
     */
    public enum AudioRouterState {
        STATE_NULL,
        HEADSET_CONNECTED,
        HEADSET_DISCONNECTED,
        BLUETOOTH_CONNECTED,
        BLUETOOTH_DISCONNECTED,
        BLUETOOTH_OFF
    }

    /**
     * Result of isHeadSetOrBluetoothConnect, where a wired headset takes precedence over
     * Bluetooth.
     */
    public enum AudioDeviceConnection {
        CONNECTION_NULL,
        CONNECTION_HEADSET,
        CONNECTION_BLUETOOTH
    }

    public interface AudioRouterNotify {
        void onNotifyAudioRouterState(AudioRouterState state);
    }

    /**
     * Last route seen by the receiver; it persists across broadcasts, so an event that matches no
     * case is reported with the previous value.
     */
    private AudioRouterState currentRouteState = AudioRouterState.STATE_NULL;
    private AudioRouterNotify mAudioRouterNotify;

    public static WLAudioRouterManager getInstance() {
        return WLAudioRouterManagerHolder.routerManager;
    }

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialization makes that creation happen once.
     */
    private static class WLAudioRouterManagerHolder {
        private static WLAudioRouterManager routerManager = new WLAudioRouterManager();
    }

    public void unregisterOutputDevicesChangeObserver(Context context) {
        if (context != null) {
            context.unregisterReceiver(headsetAndBluetoothReceiver);
        }
    }

    /**
     * Both arguments must be non-null, otherwise nothing is registered. The callback is stored
     * before the receiver is registered, so the receiver cannot run without it. Only broadcasters
     * holding the BLUETOOTH permission are delivered.
     */
    public void registerOutputDevicesChangeObserver(Context context, AudioRouterNotify notify) {
        if (context == null || notify == null) {
            return;
        }
        this.mAudioRouterNotify = notify;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.SCO_AUDIO_STATE_CHANGED");
        intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");    // 监听蓝牙设备开关状态
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");     // 监听蓝牙设备连接状态
        context.registerReceiver(headsetAndBluetoothReceiver, intentFilter, "android.permission.BLUETOOTH", null);
    }

    private BroadcastReceiver headsetAndBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                HCLog.e("", "intent is null return ");
                return;
            }
            String intentAction = intent.getAction();
            if (TextUtils.isEmpty(intentAction)) {
                HCLog.e("", "action is null or 0-length return ");
                return;
            }
            if (intentAction.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Only STATE_OFF changes the stored state; other adapter states fall through and
                // still notify with the unchanged value.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    currentRouteState = AudioRouterState.BLUETOOTH_OFF;
                    HCLog.i("", "debug info BLUETOOTH_OFF");
                }
            } else if (intentAction.equals(("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"))) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_DISCONNECTED) {           // 蓝牙断开
                    currentRouteState = AudioRouterState.BLUETOOTH_DISCONNECTED;
                    HCLog.i("", "debug info BLUETOOTH_DISCONNECTED");
                } else if (state == BluetoothProfile.STATE_CONNECTED) {     // 蓝牙已连接
                    currentRouteState = AudioRouterState.BLUETOOTH_CONNECTED;
                    HCLog.i("", "debug info BLUETOOTH_CONNECTED");
                }
            } else if (intentAction.equals(Intent.ACTION_HEADSET_PLUG)) {   // 耳机插拔状态
                // This extra is 0 for unplugged and 1 for plugged. A missing extra reads as -1
                // and, like any other value, leaves the state unchanged but is still reported.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        currentRouteState = AudioRouterState.HEADSET_DISCONNECTED;
                        HCLog.i("", "debug info HEADSET_DISCONNECTED");
                        break;
                    case 1:
                        currentRouteState = AudioRouterState.HEADSET_CONNECTED;
                        HCLog.i("", "debug info HEADSET_CONNECTED");
                        break;
                    default:
                }
            } else {
                // Actions with no branch here, such as the SCO and becoming-noisy ones in the
                // filter, return without notifying.
                return;
            }
            mAudioRouterNotify.onNotifyAudioRouterState(currentRouteState);
        }
    };

    /**
     * Returns null for a null context. Otherwise it returns CONNECTION_HEADSET when a wired
     * headset is on, else CONNECTION_BLUETOOTH when the headset profile is not disconnected, else
     * CONNECTION_NULL.
     */
    public AudioDeviceConnection isHeadSetOrBluetoothConnect(Context context) {
        if (context == null) {
            return null;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        /* AudioManager中提供了判断有线耳机连接状态的API */
        boolean isHeadSetConnect = audioManager.isWiredHeadsetOn();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter counts as disconnected; because the test is against
        // STATE_DISCONNECTED only, a connecting or disconnecting profile counts as connected.
        int headSetState = bluetoothAdapter == null ?
                BluetoothProfile.STATE_DISCONNECTED: bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        boolean isBluetoothConnect = headSetState != BluetoothProfile.STATE_DISCONNECTED;
        AudioDeviceConnection connectionState = AudioDeviceConnection.CONNECTION_NULL;
        if (isHeadSetConnect) {
            connectionState = AudioDeviceConnection.CONNECTION_HEADSET;
        } else if (isBluetoothConnect) {
            connectionState = AudioDeviceConnection.CONNECTION_BLUETOOTH;
        }
        return connectionState;
    }
}
