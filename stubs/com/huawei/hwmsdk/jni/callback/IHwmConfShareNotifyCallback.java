/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Listener of share events (connection, sharer, watching status, stop).
 */
public interface IHwmConfShareNotifyCallback {
    void onShareConnectStatusChanged(ShareConnectStatus shareConnectStatus);

    void onSharingUserInfoChanged(AttendeeInfo attendeeInfo);

    void onSharingStoppedNotify(SharingStopReason reason);

    void onWatchingShareStatusChanged(ShareWatchingStatus watchingStatus);
}
