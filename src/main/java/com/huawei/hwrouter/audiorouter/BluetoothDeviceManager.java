/*
 * Tracks the addresses of connected Bluetooth devices as a duplicate-free list, so the caller can
 * tell when the last one has gone and Bluetooth may be stopped.
 */
package com.huawei.hwrouter.audiorouter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceManager {

    private static final String TAG = "BluetoothDeviceManager ";

    private final List<String> mBluetoothDevices = new ArrayList<>();

    /**
     * Null or empty addresses and ones already held are ignored, so each address is stored once.
     */
    public void addBluetoothDevice(String blueToothAddress) {
        if (TextUtils.isEmpty(blueToothAddress)) {
            LogUI.i(TAG, "device address empty");
            return;
        }

        if (mBluetoothDevices.contains(blueToothAddress)) {
            LogUI.i(TAG, "device address exist");
            return;
        }

        LogUI.i(TAG, "device address = " + blueToothAddress);

        mBluetoothDevices.add(blueToothAddress);
    }

    /**
     * Removes one stored address; empty or unknown addresses are logged and ignored.
     */
    public void deleteBluetoothDevice(String blueToothAddress) {
        if (TextUtils.isEmpty(blueToothAddress)) {
            LogUI.i(TAG, "device address empty");
            return;
        }

        if (!mBluetoothDevices.contains(blueToothAddress)) {
            LogUI.i(TAG, "device address not exist");
            return;
        }

        LogUI.i(TAG, "device address = " + blueToothAddress);

        mBluetoothDevices.remove(blueToothAddress);
    }

    public void clearBluetoothDevice() {
        LogUI.i(TAG, "clear device address");

        mBluetoothDevices.clear();
    }

    /**
     * True only when no address is held, including after clearBluetoothDevice.
     */
    public boolean canStopBluetooth() {
        if (mBluetoothDevices.size() == 0) {
            LogUI.i(TAG, "canStopBluetooth = true !");
            return true;
        } else {
            LogUI.i(TAG, "canStopBluetooth mBluetoothDevices.size() = "
                    + mBluetoothDevices.size());
        }
        return false;
    }
}
