/*
 * Gives IHwmConfMgrNotifyCallback an empty body for every method, covering meeting connect, end,
 * no-stream and rejoin reports. A subclass overrides only the ones it handles.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

/**
 * IHwmConfMgrNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class ConfMgrNotifyCallback implements IHwmConfMgrNotifyCallback {
    @Override
    public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
    }

    /**
     * description arrives as plain text; reason and confEndInfo are built from JSON and are null
     * when the native side sends null.
     */
    @Override
    public void onConfEndedNotify(SDKERR reason, String description, ConfEndInfo confEndInfo) {
    }

    @Override
    public void onNoStreamLeaveConfNotify() {
    }

    @Override
    public void onStartReJoinConfNotify(LeaveConfMode leaveConfMode) {
    }
}
