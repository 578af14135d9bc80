/*
 * Wraps the native meeting-state notifications and the annotation-permission query for Java
 * callers. The constructor registers a NativeCallback over this object's listener list with the
 * native layer. The synchronized add and remove then change that same list, whose copy-on-write
 * type lets it be read while they run.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.AnnotationPermission;
import com.huawei.hwmsdk.jni.IHwmPrivateConf;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfStateNotifyCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native private meeting state: annotation permission and votes.
 */
public class IPrivateConfState extends SdkApi {
    final CopyOnWriteArrayList<IHwmPrivateConfStateNotifyCallback> mPrivateConfStateNotifyCallbacks =
            new CopyOnWriteArrayList<>();

    public IPrivateConfState(long nativePointer) {
        super(nativePointer);
        IHwmPrivateConf.getInstance().setPrivateConfStateNotifyCallback(new NativeCallback<>(
                mPrivateConfStateNotifyCallbacks, IHwmPrivateConfStateNotifyCallback.class).getcPointer());
    }

    public synchronized void addPrivateConfStateNotifyCallback(IHwmPrivateConfStateNotifyCallback callback) {
        addOnce(mPrivateConfStateNotifyCallbacks, callback);
    }

    public synchronized void removePrivateConfStateNotifyCallback(IHwmPrivateConfStateNotifyCallback callback) {
        mPrivateConfStateNotifyCallbacks.remove(callback);
    }

    public AnnotationPermission getAnnotationPermission() {
        // The native answer is mapped onto AnnotationPermission by toEnum; the query is
        // synchronous and takes no callback.
        return toEnum(AnnotationPermission.class, IHwmPrivateConf.getInstance().getAnnotationPermission());
    }
}
