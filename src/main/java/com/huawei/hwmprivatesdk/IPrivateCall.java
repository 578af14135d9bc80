/*
 * Wraps the native point-to-point call API for Java callers. The constructor gives the native
 * layer a NativeCallback built over this object's own listener list, and add and remove then
 * change that same list instance. Starting and ending a call go through callAsync and report
 * through the given SdkCallback. The three state queries read the native layer directly and return
 * at once.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.jni.IHwmPrivateCall;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfCallNotifyCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native private call API: point-to-point calls.
 */
public class IPrivateCall extends SdkApi {
    /**
     * Copy-on-write, so anyone iterating the list never sees it change mid-walk, even though add
     * and remove lock only this object.
     */
    final CopyOnWriteArrayList<IHwmPrivateConfCallNotifyCallback> mPrivateCallNotifyCallbacks =
            new CopyOnWriteArrayList<>();

    public IPrivateCall(long nativePointer) {
        super(nativePointer);
        // Each construction sets the native notify callback again;
        // PrivateNativeSDK.getPrivateCallApi builds one instance and reuses it.
        IHwmPrivateCall.getInstance().setPrivateCallNotifyCallback(
                new NativeCallback<>(mPrivateCallNotifyCallbacks, IHwmPrivateConfCallNotifyCallback.class).getcPointer());
    }

    public synchronized void addPrivateCallNotifyCallback(IHwmPrivateConfCallNotifyCallback callback) {
        addOnce(mPrivateCallNotifyCallbacks, callback);
    }

    public synchronized void removePrivateCallNotifyCallback(IHwmPrivateConfCallNotifyCallback callback) {
        mPrivateCallNotifyCallbacks.remove(callback);
    }

    /**
     * Calls a number; needs a log-in and no running call or meeting.
     */
    public void startCall(String calleeNumber, boolean isVideo, SdkCallback<Void> callback) {
        // Void.class: a successful start carries no data to the callback.
        callAsync("startCall", callback, () -> IHwmPrivateCall.getInstance().startCall(calleeNumber, isVideo), Void.class);
    }

    /**
     * Ends the running call; its record is told to the call listeners (onEndCallNotify).
     */
    public void endCall(SdkCallback<Void> callback) {
        callAsync("endCall", callback, () -> IHwmPrivateCall.getInstance().endCall(), Void.class);
    }

    public boolean isInCall() {
        return IHwmPrivateCall.getInstance().isInCall();
    }

    public boolean isCallConnected() {
        return IHwmPrivateCall.getInstance().isCallConnected();
    }

    public boolean isVideoCall() {
        return IHwmPrivateCall.getInstance().isVideoCall();
    }
}
