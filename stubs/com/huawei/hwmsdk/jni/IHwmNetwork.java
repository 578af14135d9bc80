/* Stand-in for the native SDK: JNI entry of the network API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Address of the meeting server the client logs in to.
 */
public final class IHwmNetwork {
    private static final IHwmNetwork INSTANCE = new IHwmNetwork();

    private IHwmNetwork() {
    }

    public static IHwmNetwork getInstance() {
        return INSTANCE;
    }

    public synchronized int setServerAddress(String address, int port) {
        if (address == null || address.isEmpty() || port < 0 || port > 65535) {
            return SDKERR.UISDK_API_INVALID_PARAMETERS.getValue();
        }
        serverAddr = address;
        serverPort = port;
        return OK;
    }
}
