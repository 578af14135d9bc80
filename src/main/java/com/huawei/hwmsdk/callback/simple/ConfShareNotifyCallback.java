/*
 * Gives IHwmConfShareNotifyCallback an empty body for every method, covering share connection,
 * sharer, stop and watching reports. A subclass overrides only the ones it needs.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * IHwmConfShareNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class ConfShareNotifyCallback implements IHwmConfShareNotifyCallback {
    @Override
    public void onShareConnectStatusChanged(ShareConnectStatus shareConnectStatus) {
    }

    /**
     * attendeeInfo is null when the native side sends a JSON null for it.
     */
    @Override
    public void onSharingUserInfoChanged(AttendeeInfo attendeeInfo) {
    }

    @Override
    public void onSharingStoppedNotify(SharingStopReason reason) {
    }

    @Override
    public void onWatchingShareStatusChanged(ShareWatchingStatus watchingStatus) {
    }
}
