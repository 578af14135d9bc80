/*
 * Joins a conference from a link. It refuses when a conference or call is already active, and it
 * requires the conference ID to be digits only and the random, if present, to be letters or digits
 * only. It then asks the management server for the link's site URL, random and ID prefix. The
 * request goes to the authenticated or the anonymous endpoint depending on login state, and it is
 * sent only after the login settings cache emits. A response with both a site URL and a random is
 * handed to RandomLinkJoinConfAction with the same parameters and callback. Other outcomes report
 * a failure when a callback is set, and server-side failures also record a join statistic.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

import braradex.wrapper.BraraDex;
import braradex.wrapper.exception.HttpStatusCodeException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@OpenSdkClass(name = "LinkJoinConfAction")
public class LinkJoinConfAction implements IAction {
    private static final String logTag = JoinConfAction.class.getSimpleName();
    private RandomJoinConfParam randomParam;
    private HwmCancelableCallBack<Void> callback;

    public LinkJoinConfAction(JoinConfParam joinConfParam, HwmCancelableCallBack<Void> callback) {
        // The parameter must be a RandomJoinConfParam; any other JoinConfParam subtype fails here
        // with a ClassCastException.
        this.randomParam = (RandomJoinConfParam)joinConfParam;
        this.callback = callback;
    }

    /**
     * The report helpers call the callback without a null check; callers queue them on the main
     * thread only after checking it.
     */
    private void reportInvalidConfId() {
        this.callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(), "会议id只能由数字组成！");
    }

    private void reportInvalidRandom() {
        this.callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(), "Random只能由字母或数字组成！");
    }

    private void reportQueryParamFailed() {
        this.callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ServerUnknowError.getCode(), "查询链接入会参数失败！");
    }

    public void joinConf() {
        // A join is refused while a conference or call is in progress, and that failure reaches
        // the callback on the calling thread, not the main thread.
        if (NativeSDK.getConfMgrApi().isInConf() || PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            if (this.callback != null) {
                this.callback.onFailed(SDKERR.UISDK_COMMON_ERROR.getValue(), "conf or call has existed:" + "已存在会议或呼叫");
            }

            HCLog.i(logTag, "LinkJoinConfAction join conf failed since conf or call has existed");
            return;
        }

        HCLog.i(logTag, " userClick enter conf by id confId: " + StringUtil.formatString(this.randomParam.getConfId()));
        PrivateNativeSDK.getPrivateUtilsApi().startEvent("ut_index_common_join_conf");
        // A conference ID with any non-digit character stops here, before any server request.
        if (!StringUtil.onlyContainNum(this.randomParam.getConfId())) {
            HCLog.i(logTag, "confId contain other character");
            if (this.callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> {
                    reportInvalidConfId();
                });
            }

        } else if (!StringUtil.onlyContainNumOrLetter(this.randomParam.getRandom()) && !TextUtils.isEmpty(this.randomParam.getRandom())) {
            // Reached only when the random is non-empty and has a character other than a letter or
            // digit; an empty or null random passes and goes on to the server query.
            HCLog.i(logTag, "random contains illegal character!");
            if (this.callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> {
                    reportInvalidRandom();
                });
            }

        } else {
            String url = LoginStatusCache.isLogin() ? "https://%s:%s/v1/mmc/management/conferences/authConf" : "https://%s:%s/v1/mmc/management/conferences/anonymous/auth";
            // The query is chained after the login settings cache emits, so it is not issued until
            // those settings are available.
            LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock().flatMap((loginSetting) -> {
                // The random travels in the X-Password header, while the conference ID and
                // guestWaiting 1 are added to the request; the body is read as a string.
                return BraraDex.get(String.format(Locale.ENGLISH, url, HWMSdk.getSdkConfig().getServerAddress(), HWMSdk.getSdkConfig().getServerPortIntValue())).setHeader("X-Password", this.randomParam.getRandom()).setHeader("Content-Type", "application/json").add("conferenceID", this.randomParam.getConfId()).add("guestWaiting", 1).asString();
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((resp) -> {
                // Runs on the main thread because of the observeOn above.
                handleLinkInfo(resp);
            }, (err) -> {
                HCLog.e(logTag, err.toString());
                // Errors from either the settings cache or the request end here.
                handleAuthFailure(err);
            });
        }
    }

    private void handleAuthFailure(Throwable err) {
        // Both strings stay empty unless an HttpStatusCodeException supplies them.
        String errCode = "";
        String errMsg = "";
        if (err instanceof HttpStatusCodeException) {
            HttpStatusCodeException e = (HttpStatusCodeException)err;
            // Only server codes with the MMC. prefix are kept, minus the prefix: MMC.111 becomes
            // 111, while a code such as OTHER.5 leaves errCode empty.
            if (!TextUtils.isEmpty(e.getErrorCode()) && e.getErrorCode().startsWith("MMC.")) {
                errCode = e.getErrorCode().substring(4);
            }

            if (!TextUtils.isEmpty(e.getErrorMsg())) {
                errMsg = e.getErrorMsg();
            }
        } else {
            HCLog.e(logTag, err.toString());
        }

        if (this.callback != null) {
            // An HTTP 429 takes precedence over any parsed server code and is reported as the SDK
            // busy error.
            if (ServerException.isHttpError429(err)) {
                this.callback.onFailed(SDKERR.SDK_CONFCTRL_E_ERR_HTTP_BUSY.getValue(), SDKERR.SDK_CONFCTRL_E_ERR_HTTP_BUSY.getDescription());
            } else if (!TextUtils.isEmpty(errCode)) {
                // The stripped server code is passed on as an integer, together with the server
                // message or an empty string.
                this.callback.onFailed(Integer.parseInt(errCode), errMsg);
            } else {
                this.callback.onFailed(SDKERR.UISDK_COMMON_ERROR.getValue(), "failed to get random url:" + "获取随机会议链接失败");
            }
        }

        // The statistic is recorded whether or not a callback is set, with the stripped code or an
        // empty one.
        Foundation.getUTHandle().addUTCommonJoinConf(this.randomParam.getConfId(), 5, errCode, "查询random失败");
    }

    /**
     * A malformed response makes this method throw JSONException before any check runs.
     */
    private void handleLinkInfo(String resp) throws JSONException {
        JSONObject jObject = new JSONObject(resp);
        LinkJoinConfAction.LinkInfo info = this.parseLinkInfo(jObject);
        // Both random and site URL are needed to continue; the ID prefix may be empty.
        if (!TextUtils.isEmpty(info.random) && !TextUtils.isEmpty(info.siteUrl)) {
            // The anonymous flag is read from the login status cache at this moment. In the next
            // action it decides whether a model check runs and which conference screen opens.
            new RandomLinkJoinConfAction(info.siteUrl, info.random, info.idPrefix, LoginStatusCache.isIsAnonymousConfLogin(), this.randomParam, this.callback).start();
        } else {
            HCLog.e(logTag, "cannot get random and siteUrl!");
            if (this.callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> {
                    reportQueryParamFailed();
                });
            }

            Foundation.getUTHandle().addUTCommonJoinConf(this.randomParam.getConfId(), 5, "", "查询random失败");
        }
    }

    private LinkJoinConfAction.LinkInfo parseLinkInfo(JSONObject jObject) {
        LinkJoinConfAction.LinkInfo info = new LinkJoinConfAction.LinkInfo();
        // Missing keys become empty strings, so the emptiness checks in handleLinkInfo also cover
        // absent fields.
        info.siteUrl = jObject.optString("siteUrl", "");
        info.random = jObject.optString("random", "");
        info.idPrefix = jObject.optString("idPrefix", "");
        return info;
    }

    /**
     * Holds the three values read from the server response; parseLinkInfo sets all of them,
     * replacing the initial nulls.
     */
    private static class LinkInfo {
        String random = null;
        String siteUrl = null;
        String idPrefix = null;

        private LinkInfo() {
        }
    }
}
