package com.huawei.hwmsdk;

import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmNetwork;
import com.huawei.hwmsdk.model.result.ServerInfo;

/**
 * Java front end of the native network API.
 */
public class INetwork extends SdkApi {
    public INetwork(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Sets the meeting server that log-in and meetings use.
     */
    public SDKERR setServerAddress(ServerInfo serverInfo) {
        long startTime = System.currentTimeMillis();
        int ret = serverInfo == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmNetwork.getInstance().setServerAddress(serverInfo.getServerAddr(), serverInfo.getServerPort());
        return toSdkErr("setServerAddress", startTime, ret);
    }
}
