/*
 * On a site-info notice, saves siteUrl as the "serverAddress" login setting through
 * LoginSettingCache on the sub-thread scheduler. It then applies the saved setting's address to
 * the SDK config and sets the app edition from the raw URL. Failures in the save stream are only
 * logged.
 */
package com.huawei.cloudlink.applicationdi;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.PrivateConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业站点信息通知回调
 *
 */
public class SiteInfoNotifyCallback extends PrivateConfMgrNotifyCallback {
    private static final String TAG = SiteInfoNotifyCallback.class.getSimpleName();

    private static void applyServerAddress(String serverAddress, LoginSetting setting)
            throws Throwable {
        // Logs and applies the address from the saved setting. The edition line uses the raw
        // argument.
        HCLog.i(TAG, "set Server address:" + setting.getServerAddress());
        LoginSetting.setAppEditionByAddress(serverAddress);
        HWMSdk.getSdkConfig().setServerAddress(setting.getServerAddress());
    }

    /**
     * 站点信息通知，将站点地址保存为服务器地址
     *
     * @param result  错误码
     * @param siteId  企业识别码
     * @param siteUrl 企业网站地址
     */
    @Override
    public void onSiteInfoNotify(SDKERR result, String siteId, String siteUrl) {
        // result is not consulted, so every notice rewrites the server address.
        HCLog.i(TAG, siteId + siteUrl);
        try {
            // The payload is a one-element array: [{"key":"serverAddress","value":siteUrl}]. The
            // catch covers only building this payload.
            LoginSettingCache.getInstance(Utils.getApp())
                    .updateLoginSetting(
                            new JSONArray().put(new JSONObject().put("key", "serverAddress").put("value", siteUrl)))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(setting -> applyServerAddress(siteUrl, setting),
                        throwable -> logError(throwable));
        } catch (JSONException e) {
            HCLog.e(TAG, "get Exception " + e.toString());
        }
    }

    private static void logError(Throwable throwable) throws Throwable {
        HCLog.e(TAG, throwable.toString());
    }
}
