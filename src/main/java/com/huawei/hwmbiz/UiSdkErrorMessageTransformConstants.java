package com.huawei.hwmbiz;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Turns error codes of the meeting SDK into the codes the open API reports to the host app.
 */
public final class UiSdkErrorMessageTransformConstants {
    private UiSdkErrorMessageTransformConstants() {
    }

    /**
     * The open-API code for an SDK code: server-access failures become "no network", request
     * time-outs become "connecting to the server timed out"; every other code is reported as it is.
     */
    public static int switchSdkErrorCode(int sdkErrorCode) {
        SDKERR sdkerr = SDKERR.enumOf(sdkErrorCode);
        if (sdkerr == SDKERR.SDK_ACCESS_ERROR) {
            return SDKERR.UISDK_NO_NETWORK_ERROR.getValue();
        }
        if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            return SDKERR.UISDK_HTTP_CONNECT_SERVER_TIMEOUT_ERROR.getValue();
        }
        return sdkErrorCode;
    }
}
