/*
 * Gives IHwmPrivateConfShareNotifyCallback an empty body for every method, covering annotation,
 * screen, whiteboard and cast sharing reports. A subclass overrides only what it handles, and
 * NativeCallback calls that override on each listener.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfShareNotifyCallback;

/**
 * IHwmPrivateConfShareNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class PrivateConfShareNotifyCallback implements IHwmPrivateConfShareNotifyCallback {
    @Override
    public void onAnnotationAvailableChanged(ShareType shareType, boolean canDoAnnotation) {
    }

    @Override
    public void onReconnectTimeout() {
    }

    @Override
    public void onScreenShareStarted() {
    }

    @Override
    public void onWhiteboardShareStarted() {
    }

    @Override
    public void onWhiteboardShareStopped(SharingStopReason reason) {
    }

    /**
     * whiteboardContent is not a String, so its JSON element is converted through GsonUtil to a
     * byte array; count is the next element of the array.
     */
    @Override
    public void onWhiteboardRecvNotify(byte[] whiteboardContent, int count) {
    }

    @Override
    public void onCastShareStarted() {
    }

    @Override
    public void onCastShareStopped(SharingStopReason reason) {
    }

    @Override
    public void onWatchingShareStatusChanged(ShareType shareType, ShareWatchingStatus watchingStatus) {
    }
}
