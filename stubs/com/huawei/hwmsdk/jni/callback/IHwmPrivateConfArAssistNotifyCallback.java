/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.ArAssistState;

/**
 * Listener of AR assist state changes.
 */
public interface IHwmPrivateConfArAssistNotifyCallback {
    void onConfArAssistStateChanged(ArAssistState state);
}
