/*
 * Applies route decisions to the platform AudioManager. AudioRouteChangeWithMode maps a mode
 * number to speakerphone, wired headset or Bluetooth routing, and each of those toggles the
 * speakerphone and Bluetooth in a set order. Bluetooth handling depends on whether HWAudioManager
 * reports audio playback: SCO is used when idle and A2DP routing while playing. The wired and
 * Bluetooth headset flags are read once in the constructor and afterwards change only through
 * their setters.
 */
package com.huawei.hwrouter.audiorouter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.media.AudioManager;

public class RouterChangeHelper {
    private static final String TAG = "RouterChangeHelper ";

    private final AudioManager audioManager;

    private boolean isWireHeadSetConnected;//有线耳机

    private boolean isBluetoothHeadSetConnected;//蓝牙耳机

    private boolean _startSco = false;

    public RouterChangeHelper(AudioManager audioManager) {
        this.audioManager = audioManager;
        try {
            this.isWireHeadSetConnected = audioManager.isWiredHeadsetOn();
            this.isBluetoothHeadSetConnected =
                    BluetoothAdapter.getDefaultAdapter()
                            .getProfileConnectionState(BluetoothHeadset.HEADSET)
                            != BluetoothHeadset.STATE_DISCONNECTED;
        } catch (Exception e) {
            LogUI.e(TAG, "getProfileConnectionState error: " + e.getMessage());
            // Any exception, such as there being no Bluetooth adapter, resets the Bluetooth flag;
            // a wired state that was already read is kept.
            this.isBluetoothHeadSetConnected = false;
        }
        LogUI.i(TAG, "isWireHeadSetConnected : " + isWireHeadSetConnected);
        LogUI.i(TAG, "isBluetoothHeadSetConnected : " + isBluetoothHeadSetConnected);
    }

    public void AudioRouteChangeWithMode(int mode) {
        LogUI.i(TAG, "AudioRouteChangeWithMode : mode = " + mode);

        // Mode 0 turns the speakerphone on, 2 selects the wired headset, 3 selects Bluetooth, and
        // 1 only turns the speakerphone off; any other value is ignored. These are the numbers
        // AudioDirector returns.
        switch (mode) {
            case 0:
                changeToSpeakerMode();

                break;

            case 2:
                changeToHeadsetMode();

                break;

            case 3:
                changeToBlueTooth();

                break;

            case 1:
                changeSpeakerPhone();

                break;

            default:
                break;
        }
    }

    /**
     * 关闭扬声器外放
     */
    public void changeSpeakerPhone() {
        LogUI.i(TAG, "changeSpeakerPhone create ");

        audioManager.setSpeakerphoneOn(false);
    }

    //切换到手机外放模式
    public void changeToSpeakerMode() {
        LogUI.i(TAG, "changeToSpeakerMode create ");

        //首先当然是关闭蓝牙模式
        enableBluetooth(0);

        //然后打开当前的扬声器情况
        audioManager.setSpeakerphoneOn(true);

        LogUI.i(TAG, "changeToHeadsetMode setSpeakerphoneOn done ");
    }

    public void changeToHeadsetMode() {
        LogUI.i(TAG, "changeToHeadsetMode create ");
        //首先当然是关闭蓝牙模式
        enableBluetooth(0);

        //然后关闭扬声器
        audioManager.setSpeakerphoneOn(false);

        LogUI.i(TAG, "changeToHeadsetMode setSpeakerphoneOff done ");
    }

    public void changeToBlueTooth() {
        LogUI.i(TAG, "changeToBlueTooth!!");

        //首先当然是关闭扬声器情况
        audioManager.setSpeakerphoneOn(false);

        //打开蓝牙模式
        enableBluetooth(1);
    }

    /**
     * enable/disable BT.
     *
     * @param mode 0 disable, 1 enable
     */
    public void enableBluetooth(int mode) {
        // While audio is not playing, mode goes straight to the SCO start/stop switch. While
        // playing, enabling switches to A2DP routing and disabling does nothing, so SCO is not
        // stopped in that case.
        LogUI.i(TAG, "====>enableBluetooth mode: " + mode
                + ", IsPlayingAudio: " + HWAudioManager.getInstance().getIsPlayingAudio());

        if (!HWAudioManager.getInstance().getIsPlayingAudio()) {
            setBluetoothScoService(mode);
        } else {
            if (mode == 1) {
                setBluetoothA2dpOn();
            }
        }
    }

    /**
     * Starts SCO for 1 and stops it for 0; other values do nothing, and the result is always 0.
     */
    public int setBluetoothScoService(int opt) {
        if (opt == 1) {
            audioManager.startBluetoothSco();
            LogUI.i(TAG, "setBluetoothScoService 启动蓝牙 ");
        } else if (opt == 0) {
            audioManager.stopBluetoothSco();
            LogUI.i(TAG, "setBluetoothScoService 关闭蓝牙 ");
        }

        return 0;
    }

    /**
     * Only 0 and 1 change the SCO flag; other values leave it as it is.
     */
    public void enableBluetoothSco(int enable) {
        if (enable == 0) {
            audioManager.setBluetoothScoOn(false);
        } else if (enable == 1) {
            audioManager.setBluetoothScoOn(true);
        }
    }

    public void setBluetoothA2dpOn() {
        // SCO is switched off and stopped before routing. setRouting then passes A2DP as the
        // normal-mode route, with both Bluetooth routes in the mask.
        LogUI.i(TAG, "setBluetoothA2dpOn, isBluetoothScoOn = " + audioManager.isBluetoothScoOn());

        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setRouting(AudioManager.MODE_NORMAL,
                AudioManager.ROUTE_BLUETOOTH_A2DP,
                AudioManager.ROUTE_BLUETOOTH_SCO | AudioManager.ROUTE_BLUETOOTH_A2DP);
    }

    public boolean isWireHeadSetConnected() {
        return isWireHeadSetConnected;
    }

    public void setWireHeadSetConnected(boolean wireHeadSetConnected) {
        isWireHeadSetConnected = wireHeadSetConnected;
    }

    public boolean isBluetoothHeadSetConnected() {
        return isBluetoothHeadSetConnected;
    }

    public void setBluetoothHeadSetConnected(boolean bluetoothHeadSetConnected) {
        isBluetoothHeadSetConnected = bluetoothHeadSetConnected;
    }

    /**
     * 判断耳机或者蓝牙是否连接
     *
     * @return 1 有线耳机已连接, 2 蓝牙耳机已连接, 0 均未连接
     */
    private int isHeadSetOrBluetoothConnect() {
        // Wired takes precedence: when both flags are set the result is 1.
        return isWireHeadSetConnected ? 1 : (isBluetoothHeadSetConnected ? 2 : 0);
    }
}
