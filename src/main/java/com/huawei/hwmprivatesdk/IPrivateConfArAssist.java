/*
 * Wraps the native AR-assist calls of a meeting for Java callers. The constructor hands the native
 * layer a NativeCallback over this object's listener list, and the synchronized add and remove
 * change that same list. State changes are asynchronous through callAsync. The current state and
 * the assisted attendee are read synchronously and converted by toEnum and parseObject.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmPrivateConf;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfArAssistNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native AR-assist API.
 */
public class IPrivateConfArAssist extends SdkApi {
    final CopyOnWriteArrayList<IHwmPrivateConfArAssistNotifyCallback> mPrivateConfArAssistNotifyCallbacks =
            new CopyOnWriteArrayList<>();

    public IPrivateConfArAssist(long nativePointer) {
        super(nativePointer);
        IHwmPrivateConf.getInstance().setPrivateConfArAssistNotifyCallback(new NativeCallback<>(
                mPrivateConfArAssistNotifyCallbacks, IHwmPrivateConfArAssistNotifyCallback.class).getcPointer());
    }

    public synchronized void addPrivateConfArAssistNotifyCallback(IHwmPrivateConfArAssistNotifyCallback callback) {
        addOnce(mPrivateConfArAssistNotifyCallbacks, callback);
    }

    public synchronized void removePrivateConfArAssistNotifyCallback(IHwmPrivateConfArAssistNotifyCallback callback) {
        mPrivateConfArAssistNotifyCallbacks.remove(callback);
    }

    /**
     * Changes the AR-assist state (e.g. prepare, stop); needs a meeting.
     */
    public void startArAssist(ArAssistState state, SdkCallback<Void> callback) {
        // A null state becomes UISDK_API_INVALID_PARAMETERS inside the lambda instead of a native
        // call, so the error takes the callback path and state.name() never throws a
        // NullPointerException.
        callAsync("startArAssist", callback, () -> state == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmPrivateConf.getInstance().startArAssist(state.name()), Void.class);
    }

    public ArAssistState getConfArAssistState() {
        return toEnum(ArAssistState.class, IHwmPrivateConf.getInstance().getConfArAssistState());
    }

    /**
     * The attendee in AR assist, or null while it is off.
     */
    public AttendeeInfo getArAssistUserInfo() {
        // The native result is parsed by its attendeeInfo field into an AttendeeInfo.
        return parseObject(IHwmPrivateConf.getInstance().getArAssistUserInfo(), "attendeeInfo", AttendeeInfo.class);
    }
}
