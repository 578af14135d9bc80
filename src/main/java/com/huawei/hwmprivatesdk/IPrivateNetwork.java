/*
 * Wraps native private network calls for Java callers. The two URL getters parse a JSON string
 * from the IHwmPrivateNetwork singleton and unpack its "urlInfo" object with Gson. The setters
 * forward their argument, log an error when the call takes more than 1000 ms, and map the int
 * result to SDKERR.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmPrivateNetwork;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.AccessInfo;
import com.huawei.hwmsdk.model.result.UrlInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IPrivateNetwork extends SdkApi {

    /**
     * Only stores the pointer through SdkApi; the calls below use the IHwmPrivateNetwork singleton
     * and not this pointer.
     */
    public IPrivateNetwork(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Returns null when the JSON lacks a "urlInfo" object or cannot be parsed, and logs the parse
     * error in the second case.
     */
    public UrlInfo getSvnUrl() {
        String result = IHwmPrivateNetwork.getInstance().getSvnUrl();
        UrlInfo urlInfo = null;
        try {
            JSONObject jsonObj = new JSONObject(result);
            // optJSONObject yields null for a missing key or for a non-object value, so both cases
            // fall through to a null result without throwing.
            if (jsonObj.optJSONObject("urlInfo") != null) {
                urlInfo = GsonUtil.fromJson(jsonObj.optJSONObject("urlInfo").toString(), UrlInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return urlInfo;
    }
    /**
     * Follows the same parsing path as getSvnUrl and reads the same "urlInfo" key from a different
     * native call.
     */
    public UrlInfo getMsUrl() {
        String result = IHwmPrivateNetwork.getInstance().getMsUrl();
        UrlInfo urlInfo = null;
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.optJSONObject("urlInfo") != null) {
                urlInfo = GsonUtil.fromJson(jsonObj.optJSONObject("urlInfo").toString(), UrlInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return urlInfo;
    }
    public SDKERR setTlsVerify(VerifyParam param) {
        long startTime = System.currentTimeMillis();
        int ret= IHwmPrivateNetwork.getInstance().setTlsVerify(param);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setTlsVerify spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    public SDKERR setLocalIp(String localIp) {
        long startTime = System.currentTimeMillis();
        int ret= IHwmPrivateNetwork.getInstance().setLocalIp(localIp);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setLocalIp spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    /**
     * The whole list is handed to the native side in one call.
     */
    public SDKERR updateAccessDesc(List<AccessInfo> infos) {
        long startTime = System.currentTimeMillis();
        int ret= IHwmPrivateNetwork.getInstance().updateAccessDesc(infos);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "updateAccessDesc spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }

    /**
     * The proxy string is forwarded unchanged; this Java method does not validate its format.
     */
    public SDKERR setSignalProxy(String proxy) {
        long startTime = System.currentTimeMillis();
        int ret= IHwmPrivateNetwork.getInstance().setSignalProxy(proxy);
        long endTime = System.currentTimeMillis();
        if((endTime - startTime) > 1000) {
            HCLog.e("SDK", "setSignalProxy spent " + (endTime - startTime));
        }
        return SDKERR.enumOf(ret);
    }
}
