/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.enums.SharingStopReason;

/**
 * Listener of private share events (annotation, whiteboard, screen and cast share).
 */
public interface IHwmPrivateConfShareNotifyCallback {
    void onAnnotationAvailableChanged(ShareType shareType, boolean canDoAnnotation);

    void onReconnectTimeout();

    void onScreenShareStarted();

    void onWhiteboardShareStarted();

    void onWhiteboardShareStopped(SharingStopReason reason);

    void onWhiteboardRecvNotify(byte[] whiteboardContent, int count);

    void onCastShareStarted();

    void onCastShareStopped(SharingStopReason reason);

    void onWatchingShareStatusChanged(ShareType shareType, ShareWatchingStatus watchingStatus);
}
