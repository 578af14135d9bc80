/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

/**
 * Listener of end-to-end encryption state.
 */
public interface IHwmPrivateE2EENotifyCallback {
    void onE2EEStateChanged(boolean isEnable);
}
