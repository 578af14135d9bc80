/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

/**
 * Listener of point-to-point call events.
 */
public interface IHwmPrivateConfCallNotifyCallback {
    void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo);

    void onEndCallNotify(CallRecordInfo callRecordInfo);
}
