/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Listener of results of the private device manager.
 */
public interface IHwmPrivateConfDeviceResultCallback {
    void onStartAudioMixResult(SDKERR result, int sampleRate);
}
