/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

/**
 * Listener of meeting connection events (connected, ended, rejoin, no stream).
 */
public interface IHwmConfMgrNotifyCallback {
    void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo);

    void onConfEndedNotify(SDKERR reason, String description, ConfEndInfo confEndInfo);

    void onNoStreamLeaveConfNotify();

    void onStartReJoinConfNotify(LeaveConfMode leaveConfMode);
}
