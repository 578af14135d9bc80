package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateLoginNotifyCallback;
import com.huawei.hwmsdk.model.result.LoginPrivateStateInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native private login API: the full log-in state and token refresh.
 */
public class IPrivateLogin extends SdkApi {
    final CopyOnWriteArrayList<IHwmPrivateLoginNotifyCallback> mPrivateLoginNotifyCallbacks =
            new CopyOnWriteArrayList<>();

    public IPrivateLogin(long nativePointer) {
        super(nativePointer);
        IHwmLogin.getInstance().setPrivateLoginNotifyCallback(new NativeCallback<>(
                mPrivateLoginNotifyCallbacks, IHwmPrivateLoginNotifyCallback.class).getcPointer());
    }

    public synchronized void addPrivateLoginNotifyCallback(IHwmPrivateLoginNotifyCallback callback) {
        addOnce(mPrivateLoginNotifyCallbacks, callback);
    }

    public LoginPrivateStateInfo getLoginPrivateStateInfo() {
        return parseObject(IHwmLogin.getInstance().getLoginStateInfo(), "loginStateInfo", LoginPrivateStateInfo.class);
    }

    /**
     * Gets a new access token; fails with UISDK_UNLOGIN_ERROR when nobody is logged in.
     */
    public SDKERR refreshAccessToken() {
        return toSdkErr("refreshAccessToken", System.currentTimeMillis(), IHwmLogin.getInstance().refreshAccessToken());
    }
}
