/*
 * Passes usage events and tracks to the native utilities and maps each native int result to an
 * SDKERR with SDKERR.enumOf. Unlike the other front ends, it registers no listeners.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmPrivateUtils;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;

/**
 * Java front end of the native usage-tracking utilities.
 */
public class IPrivateUtils extends SdkApi {
    public IPrivateUtils(long nativePointer) {
        super(nativePointer);
    }

    public SDKERR startEvent(String eventName) {
        return SDKERR.enumOf(IHwmPrivateUtils.getInstance().startEvent(eventName));
    }

    public SDKERR addUserTrack(UtilSpecialParam param) {
        // A null param returns UISDK_API_INVALID_PARAMETERS before any native call, since its
        // fields are read next.
        if (param == null) {
            return SDKERR.UISDK_API_INVALID_PARAMETERS;
        }
        return SDKERR.enumOf(IHwmPrivateUtils.getInstance().addUserTrack(param.getEventId(), param.getArg1(),
                param.getArg2(), param.getArgs()));
    }

    public SDKERR addConfMediaTrack(long trackId, String message) {
        return SDKERR.enumOf(IHwmPrivateUtils.getInstance().addConfMediaTrack(trackId, message));
    }
}
