/*
 * Maps each conference server type to the RenderProxy that creates and indexes its surfaces, with
 * the map built once when the class loads. A null type falls back to the MCU proxy. Types not in
 * the map return null.
 */
package com.huawei.hwmconf.sdk.model.device;

import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.ClientType;
import com.huawei.hwmsdk.enums.ConfServerType;

import java.util.HashMap;
import java.util.Map;

public class RenderProxyFactory {
    private static final Map<ConfServerType, RenderProxy> PROXYS = new HashMap<>();

    static {
        // The client type is read only when the class loads, so it must already be set in
        // SdkPreInit before first use; later changes are not seen.
        PROXYS.put(ConfServerType.MCU, isSmartRooms() ? new SmartRoomsMcuRenderProxy() : new MobileMcuRenderProxy());
        PROXYS.put(ConfServerType.MMR, new MmrRenderProxy());
        PROXYS.put(ConfServerType.RTC, new MmrRenderProxy());
    }

    public static RenderProxy getRenderProxy(ConfServerType mConfServerType) {
        if (mConfServerType == null) {
            return PROXYS.get(ConfServerType.MCU);
        }
        return PROXYS.get(mConfServerType);
    }

    private static boolean isSmartRooms() {
        return SdkPreInit.getInstance().getClientType() == ClientType.CLIENT_SAMRTROOMS;
    }

}
