package com.huawei.hwmfoundation.foregroundservice.service;

import android.telephony.PhoneStateListener;

import com.huawei.hwmlogger.HCLog;

/**
 * Call-state listener of a foreground service; remembers and logs the latest call state.
 */
public class PhoneStatListener extends PhoneStateListener {
    private static final String TAG = PhoneStatListener.class.getSimpleName();

    private int callState;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        callState = state;
        HCLog.i(TAG, "onCallStateChanged state: " + state);
    }
}
