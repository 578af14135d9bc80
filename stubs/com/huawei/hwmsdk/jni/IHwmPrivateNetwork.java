/* Stand-in for the native SDK: JNI entry of the private network API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.AccessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Local address, TLS verification and access addresses of the client.
 */
public final class IHwmPrivateNetwork {
    private static final IHwmPrivateNetwork INSTANCE = new IHwmPrivateNetwork();

    private VerifyParam verifyParam;

    private final List<AccessInfo> accessInfos = new ArrayList<>();

    private IHwmPrivateNetwork() {
    }

    public static IHwmPrivateNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * The SVN gateway is reached through the meeting server.
     */
    public String getSvnUrl() {
        return wrap("urlInfo", serverAddr.isEmpty() ? null : obj("url", serverAddr, "port", serverPort));
    }

    public String getMsUrl() {
        return wrap("urlInfo", serverAddr.isEmpty() ? null : obj("url", serverAddr, "port", serverPort));
    }

    public synchronized int setTlsVerify(VerifyParam param) {
        if (param == null) {
            return SDKERR.UISDK_API_INVALID_PARAMETERS.getValue();
        }
        verifyParam = param;
        return OK;
    }

    public synchronized int setLocalIp(String ip) {
        localIp = ip == null ? "" : ip;
        return OK;
    }

    public synchronized int updateAccessDesc(List<AccessInfo> infos) {
        if (infos == null) {
            return SDKERR.UISDK_API_INVALID_PARAMETERS.getValue();
        }
        accessInfos.clear();
        accessInfos.addAll(infos);
        return OK;
    }

    public synchronized int setSignalProxy(String proxy) {
        signalProxy = proxy == null ? "" : proxy;
        return OK;
    }
}
