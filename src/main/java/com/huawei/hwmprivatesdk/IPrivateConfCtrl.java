package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;

/**
 * Java front end of the native private meeting control: chat permission and watch quality of
 * shared content.
 */
public class IPrivateConfCtrl extends SdkApi {
    public IPrivateConfCtrl(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Only a host may change who may chat; succeeds with the new permission.
     */
    public void setChatPermission(ChatPermission permission, SdkCallback<ChatPermission> callback) {
        callAsync("setChatPermission", callback, () -> permission == null
                ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmConfCtrl.getInstance().setChatPermission(permission.name()), ChatPermission.class);
    }

    public SDKERR setDataShareWatchParam(boolean isHighQuality, GeneralWatchResolutionLevel level) {
        return toSdkErr("setDataShareWatchParam", System.currentTimeMillis(),
                IHwmConfCtrl.getInstance().setDataShareWatchParam(isHighQuality, level == null ? null : level.name()));
    }
}
