/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.BgTypeErr;

/**
 * Listener of private device notifications.
 */
public interface IHwmPrivateConfDeviceNotifyCallback {
    void onVirtualBackgroundResultNotify(BgTypeErr result);
}
