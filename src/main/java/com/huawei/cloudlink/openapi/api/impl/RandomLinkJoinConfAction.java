/*
 * Joins a conference by link once the site URL and random are known. start checks that both values
 * are present, that a resumed activity exists and that the network is connected. Anonymous joins
 * then go straight to joinByLink, while other joins first pass the dynamic model download check.
 * joinByLink builds the join parameters from the link values and the caller's JoinConfParam,
 * clears the link fields, and issues joinConfByLink once the login settings cache emits. Success
 * records a statistic, notifies the callback and opens the conference screen; failure records a
 * statistic, reports the SDK code and may open phone verification or hand off a conflict.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.JoinConfHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@OpenSdkClass(name = "RandomLinkJoinConfAction")
public class RandomLinkJoinConfAction implements IAction {
    private static final String TAG = "RandomLinkJoinConfAction";
    private String siteUrl;
    private String random;
    private String idPrefix;
    /**
     * Chooses between a direct join and a model check first, the statistic type passed (6 or 3),
     * and which conference screen opens.
     */
    private boolean isAnonymous;
    private JoinConfParam joinParam;
    private HwmCancelableCallBack<Void> callback;

    public RandomLinkJoinConfAction(String siteUrl, String random, String idPrefix, boolean isAnonymous, JoinConfParam joinParam, HwmCancelableCallBack<Void> callback) {
        this.siteUrl = siteUrl;
        this.random = random;
        this.idPrefix = idPrefix;
        this.isAnonymous = isAnonymous;
        this.joinParam = joinParam;
        this.callback = callback;
    }

    private void checkModelThenJoin() {
        // The activity is looked up again here, so it is whichever one is resumed when the check
        // starts, and joinByLink runs only if the check calls back.
        PreMeetingCheck.getInstance().checkModelDynamicDownload(HCActivityManager.getInstance().getResumeActivity(),(v) -> {
            joinByLink();
        });
    }

    private void joinByLink() {
        // Camera and microphone are on only if the caller asked for them and the permission is
        // held. For example, isCameraOn true without camera permission gives a camera-off join.
        // The speaker is always on.
        ConfJoinByLinkParam joinParam = new ConfJoinByLinkParam()
                .setIsCamOn(this.joinParam.isCameraOn() && PermissionUtil.hasCamPermission())
                .setIsMicOn(this.joinParam.isMicOn() && PermissionUtil.hasPermission("AUDIO_PERMISSION"))
                .setIsSpkOn(true)
                .setNickName(this.joinParam.getNickname())
                .setCaPath(Login.getServerCaHandle().getCaPath() == null ? "" : Login.getServerCaHandle().getCaPath())
                .setIsVerify(Login.getServerCaHandle().isVerified())
                .setConfServerUrl(this.siteUrl)
                .setRandom(this.random);
        // The prefix is set only when the server returned one.
        if (!TextUtils.isEmpty(this.idPrefix)) {
            joinParam.setConfIdPrefix(this.idPrefix);
        } else {
            HCLog.i(TAG, "idPrefix is empty!");
        }

        // The link values are already copied into the join parameters
        this.siteUrl = "";
        this.random = "";
        this.idPrefix = "";
        // The TUP layer and the login API are initialised before the settings wait and the join
        // call.
        TupManager.getInstance().checkInit();
        HWMBizSdk.getLoginApiV2().init();
        // The server address, port and SMS-verification flag are filled in, and the join issued,
        // only once the settings cache delivers; if it errors, a log line is written and the
        // callback gets a failure.
        LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock().observeOn(AndroidSchedulers.mainThread()).subscribe((loginSetting) -> {
            HCLog.i(TAG, " handleLinkJoinConf loginSetting ");
            joinParam.setServerPort(HWMSdk.getSdkConfig().getServerPortIntValue());
            joinParam.setServerUrl(HWMSdk.getSdkConfig().getServerAddress());
            // The SMS-verification requirement comes from the anonymous-join handle, whatever
            // isAnonymous is.
            joinParam.setIsNeedSmsVerify(ConfUI.getAnonymousJoinConfDifferenceHandle().isNeedPhoneVerfication());
            PrivateNativeSDK.getPrivateConfMgrApi().joinConfByLink(joinParam, new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                @Override
                public void onSuccess(JoinConfResultInfo joinConfResultInfo) {
                    HCLog.i(TAG, " joinConfByLink success");
                    handleJoinSuccess(joinConfResultInfo);
                }

                @Override
                public void onFailed(SDKERR sdkerr, JoinConfFailedInfo joinConfFailedInfo) {
                    HCLog.i(TAG, "link join conf failed: " + sdkerr);
                    handleJoinFailed(sdkerr, joinConfFailedInfo);
                }
            });
        }, err -> {
            logJoinSetupError(err);
            // The error handler already runs on the main thread because of observeOn, so the
            // failure is reported directly.
            if (this.callback != null) {
                reportNetworkDisconnected();
            }
        });
    }

    /**
     * The empty-link and missing-activity cases report the same argument-error code and message.
     */
    private void reportEmptyLinkArgs() {
        callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(), com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getMessage());
    }

    private void reportNoResumeActivity() {
        callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(), com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getMessage());
    }

    /**
     * Used for a failed settings wait and for a failed or negative network check.
     */
    private void reportNetworkDisconnected() {
        callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Network_Disconnected.getCode(), com.huawei.hwmbiz.exception.Error.Common_Network_Disconnected.getMessage());
    }

    private static void logJoinSetupError(Throwable err) throws Throwable {
        HCLog.i(TAG, " handleLinkJoinConf error ");
    }

    private void handleJoinSuccess(JoinConfResultInfo confResult) {
        HCLog.i(TAG, " handleLinkJoinConfSuccess ");
        // A null result gives an empty conference number for the statistic.
        String confNumber = confResult != null ? confResult.getConfId() : "";
        Foundation.getUTHandle().addUTCommonJoinConf(confNumber, this.isAnonymous ? 6 : 3, "0", "");
        if (this.callback != null) {
            // The callback hears of success before the screen is routed; routing still happens
            // when no callback is set.
            this.callback.onSuccess(null);
        }

        routeToConf(confResult);
    }

    private void handleJoinFailed(SDKERR confCtrlRetCode, JoinConfFailedInfo joinConfFailedInfo) {
        HCLog.i(TAG, " handleLinkJoinConfFailed retCode: " + confCtrlRetCode);
        // A null failure info gives an empty conference number for the statistic.
        String confNumber = joinConfFailedInfo != null ? joinConfFailedInfo.getConfId() : "";
        Foundation.getUTHandle().addUTCommonJoinConf(confNumber, this.isAnonymous ? 6 : 3, String.valueOf(confCtrlRetCode.getValue()), confCtrlRetCode.getDescription());
        if (this.callback != null) {
            // The caller gets the numeric SDK code with an empty message, posted to the main
            // thread.
            HwmContext.getInstance().runOnMainThread(() -> {
                reportFailure(confCtrlRetCode);
            });
        }

        // Two codes trigger follow-up actions after the report. An invalid UUID opens the phone
        // verification page, and an online-conference-in-communal error goes to JoinConfHelper
        // with the failure info.
        if (confCtrlRetCode == SDKERR.CMS_AUTH_INVALID_UUID) {
            Router.openUrl("cloudlink://hwmeeting/conf?action=phoneverification");
        } else if (confCtrlRetCode == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
            JoinConfHelper.joinConfConflict(joinConfFailedInfo);
        }

    }

    private void reportFailure(SDKERR confCtrlRetCode) {
        callback.onFailed(confCtrlRetCode.getValue(), "");
    }

    private void routeToConf(JoinConfResultInfo confResult) {
        // Anonymous joins open the anonymous conference screen, and others the one-key join
        // screen.
        if (this.isAnonymous) {
            ConfRouter.actionAnonymousJoinConf(confResult);
        } else {
            ConfRouter.actionJoinConfOneKey(confResult);
        }

    }

    public void start() {
        // The event and counter are recorded before validation, so rejected starts are counted
        // too.
        PrivateNativeSDK.getPrivateUtilsApi().startEvent("ut_index_common_join_conf");
        Foundation.getUTHandle().addUTActionCounter("ut_event_common_random_join_conf", null, this.joinParam.getConfId());
        if (!TextUtils.isEmpty(this.siteUrl) && !TextUtils.isEmpty(this.random)) {
            Activity activity = HCActivityManager.getInstance().getResumeActivity();
            // Without a resumed activity neither the network check nor the join can run.
            if (activity == null) {
                HCLog.e(TAG, " RandomLinkJoinConfAction activity is null ");
                if (this.callback != null) {
                    HwmContext.getInstance().runOnMainThread(() -> {
                        reportNoResumeActivity();
                    });
                }

            } else {
                HCLog.i(TAG, " RandomLinkJoinConfAction activity: " + activity);
                PreMeetingCheck.getInstance().checkNetworkTypeV1(activity).observeOn(AndroidSchedulers.mainThread()).subscribe((isNetworkConnected) -> {
                    // A null or false result is treated as no network.
                    if (isNetworkConnected != null && isNetworkConnected) {
                        dispatchJoin(activity);
                    } else {
                        HCLog.i(TAG, "no network!");
                        if (this.callback != null) {
                            HwmContext.getInstance().runOnMainThread(() -> {
                                reportNetworkDisconnected();
                            });
                        }

                        // Both network-failure paths, the negative result and the check's own
                        // error, record this same statistic with an empty code.
                        Foundation.getUTHandle().addUTCommonJoinConf(this.joinParam.getConfId(), this.isAnonymous ? 6 : 3, "", "检查网络连接失败");
                    }
                }, err -> {
                    // Errors from the network check are logged and handled as a network failure.
                    logJoinFailure(err);
                    if (this.callback != null) {
                        reportNetworkDisconnected();
                    }

                    Foundation.getUTHandle().addUTCommonJoinConf(this.joinParam.getConfId(), this.isAnonymous ? 6 : 3, "", "检查网络连接失败");
                });
            }
        } else {
            HCLog.e(TAG, " RandomLinkJoinConfAction siteUrl or random is empty");
            if (this.callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> {
                    reportEmptyLinkArgs();
                });
            }
        }
    }

    private static void logJoinFailure(Throwable err) throws Throwable {
        HCLog.e(TAG, "link join conf failed: " + err.toString());
    }

    private void dispatchJoin(Activity activity) {
        // Anonymous joins skip the model download check.
        if (this.isAnonymous) {
            joinByLink();
        } else {
            checkModelThenJoin();
        }
    }
}
