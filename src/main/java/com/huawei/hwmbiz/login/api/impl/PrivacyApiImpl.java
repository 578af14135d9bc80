/*
 * Fetches privacy-statement and user-improvement-plan versions and URLs from the server, caches
 * them in the "mjet_preferences" store, uploads the user's accept or refuse decisions, and
 * resolves display URLs by language. The reactive getters wait for cached login settings or a
 * token, switch to the sub-thread scheduler, then call private http helpers, which save the
 * response fields before emitting. sign and refuseSign read privacy_not_sign_version, which
 * httpGetLatestVersion or getTVLatestHtmlPath wrote, and pass it to uploadSignVersion. That upload
 * is gated on privacy_version and PRIVACY_IS_UPLOAD, and signVersion sets PRIVACY_IS_UPLOAD after
 * a successful post. The isChinese and language fields are shared state that updateLanguage
 * refreshes before every URL lookup.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.hwmbiz.activation.ActivationDeviceType;
import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.DevicePrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyContentModel;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmbiz.login.model.UserImprovePlanModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.Base64Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import braradex.wrapper.BraraDex;
import braradex.wrapper.BraraDexJsonParam;
import braradex.wrapper.BraraDexNoBodyParam;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is obtained through getInstance from ApiFactory, and it keeps the Application used
 * for every preference read, file path and device id.
 */
public class PrivacyApiImpl implements PrivacyApi {
    /**
     * True only when the selected locale's string equals Locale.SIMPLIFIED_CHINESE's ("zh_CN"). A
     * locale of "zh" or "zh_TW" therefore counts as English. It picks which of each _ch/_en or
     * URL/URL_EN preference pair is read.
     */
    private boolean isChinese;

    /**
     * Always set together with isChinese. Its getLanguage() value goes into the Accept-Language
     * header and the UT reports in signVersion.
     */
    private PrivacyModel.LanguageType language;

    private static final String TAG = PrivacyApiImpl.class.getSimpleName();

    private Application mApplication;
    /**
     * Holds the latest server version not yet confirmed as signed. sign, refuseSign and
     * isSignLatest each re-read it from privacy_not_sign_version instead of relying on the
     * in-memory value.
     */
    private String notSignPrivacyVersion;
    /**
     * These fallback URLs are read from DBConfig once, when the class is initialised. They are
     * used only when neither the caller nor the saved preferences supply a URL.
     */
    private static final String USER_IMPROVEMENT_PLAN_URL = DBConfig.Default.getInstance().getUserImprovementPlanUrl();
    private static final String PRIVACY_URL_CN = DBConfig.Default.getInstance().getPrivacyChineseUrl();
    private static final String PRIVACY_URL_EN = DBConfig.Default.getInstance().getPrivacyEnglishUrl();
    private static final String SERVICE_URL_CN = DBConfig.Default.getInstance().getServiceChineseUrl();
    private static final String SERVICE_URL_EN = DBConfig.Default.getInstance().getServiceEnglishUrl();
    /**
     * Fixed file names for the decoded TV HTML pages written by getTVLatestHtmlPath.
     */
    private static final String TV_PRIVACY_FILE_NAME = "privacy_statement.html";
    private static final String TV_AGREEMENT_FILE_NAME = "user_agreement.html";

    /**
     * Per-language directories of the form <external files dir>/privacy/<system language>. They
     * are built once in the constructor, so a later change of system language keeps the old
     * directory for this instance.
     */
    private String tvPrivacySavedDirPath;
    private String tvAgreementSavedDirPath;

    public PrivacyApiImpl(Application application) {
        super();
        mApplication = application;
        // Run before anything else so that language is never null when signVersion builds its
        // headers.
        updateLanguage();
        tvPrivacySavedDirPath = FileUtil.getExternalFilesDir(mApplication) + File.separator
                + "privacy" + File.separator + LanguageUtil.getSystemLanguageStr(mApplication);
        tvAgreementSavedDirPath = FileUtil.getExternalFilesDir(mApplication) + File.separator
                + "agreement" + File.separator + LanguageUtil.getSystemLanguageStr(mApplication);
    }

    /**
     * Builds the id sent as deviceId and X-Request-ID. It uses the real Android ID when
     * isSignLatest holds and DeviceUtil's random id otherwise, and passes the bytes of either
     * through FileUtil.encryptSHA256. Because it calls isSignLatest, it also refreshes
     * notSignPrivacyVersion.
     */
    private String getAndroidId() {
        String androidId = FileUtil.encryptSHA256((isSignLatest() ? DeviceUtil.getAndroidId(mApplication)
                : DeviceUtil.getRandomId(mApplication)).getBytes());
        return androidId;
    }

    private void updateLanguage() {
        // Compares full locale strings, so a match needs both the language and the country.
        isChinese = LanguageUtil.getSelectedLocale(Utils.getResContext()).toString().equals(
                Locale.SIMPLIFIED_CHINESE.toString());
        language = isChinese ? PrivacyModel.LanguageType.Chinese : PrivacyModel.LanguageType.English;
    }

    public static synchronized PrivacyApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(PrivacyApiImpl.class, application, true);
    }

    @Override
    public Observable<PrivacyModel> getLatestVersion() {
        // Waits for the login setting cache, then fetches on the sub-thread scheduler. Failures
        // never reach onError: a null setting, a cache error or a request error all become a
        // PrivacyModel built from a message string and sent through onNext. Subscribers must
        // inspect the model, and the stream never completes.
        return Observable.create(emitter -> LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(setting -> {
                    if (setting != null) {
                        httpGetLatestVersion(emitter, setting.getServerAddress(), setting.getServerPort());
                    } else {
                        HCLog.i(TAG, "loginSetting is null");
                        emitter.onNext(new PrivacyModel("loginSetting is null"));
                    }
                }, e -> emitter.onNext(new PrivacyModel(e.toString()))));
    }

    @Override
    public Observable<PrivacyModel> getLatestVersionSmartRooms() {
        // Same flow as getLatestVersion, but it takes the cache from Utils.getApp(). Errors again
        // arrive as message models through onNext.
        return Observable.create(emitter -> LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(setting -> httpGetLatestVersion(emitter, setting.getServerAddress(), setting.getServerPort()),
                        e -> emitter.onNext(new PrivacyModel(e.toString()))));
    }

    @Override
    public Observable<UserImprovePlanModel> getUserImprovePlanVersion() {
        // A null setting is reported as a message model through onNext, while cache and request
        // errors go to onError.
        return Observable.create(emitter ->
                LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock()
                        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(setting -> {
                            if (setting != null) {
                                httpGetUserImprovePlanVersion(emitter, setting.getServerAddress(),
                                        setting.getServerPort());
                            } else {
                                HCLog.i(TAG, "loginSetting is null");
                                emitter.onNext(new UserImprovePlanModel("loginSetting is null"));
                            }
                        }, e -> emitter.onError(e)));
    }

    @Override
    public Observable<UserImprovePlanModel> getOnlineUserImprovePlanVersion() {
        // Unlike getUserImprovePlanVersion, this one sends a null setting to onError as well, so
        // every failure ends the stream with an error.
        return Observable.create(emitter ->
                LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock()
                        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(setting -> {
                            if (setting != null) {
                                httpGetOnlineUserImprovePlanVersion(emitter, setting.getServerAddress(),
                                        setting.getServerPort());
                            } else {
                                HCLog.i(TAG, "loginSetting is null");
                                emitter.onError(new Throwable("loginSetting is null"));
                            }
                        }, e -> emitter.onError(e)));
    }

    /**
     * An empty address stops here with a message model, so no request is built with a blank host.
     * Otherwise it sends a GET to the latestversion endpoint with privacyType
     * MOBILE_PRIVACY_STATEMENT.
     */
    private void httpGetLatestVersion(ObservableEmitter<PrivacyModel> emitter, String address, String port) {
        if (TextUtils.isEmpty(address)) {
            HCLog.e(TAG, "[httpGetLatestVersion] return serverAddress isEmpty");
            emitter.onNext(new PrivacyModel("serverAddress isEmpty"));
            return;
        }
        BraraDexNoBodyParam httpNoBodyParam =
                BraraDex.get(String.format(Locale.ENGLISH, "https://%s:%s/v1/usg/acs/privacy/latestversion",
                        address, port)).add("privacyType", PrivacyType.MOBILE_PRIVACY_STATEMENT.getValue());
        httpNoBodyParam.asString().subscribe(response -> {
            HCLog.i(TAG, "[httpGetLatestVersion] get response");
            // A non-JSON body makes this constructor throw. RxJava passes that throw to the error
            // consumer below, so it still ends as a message model.
            JSONObject jsonResponse = new JSONObject(response);
            PrivacyModel privacyModel = new PrivacyModel(jsonResponse);
            // Seven fields are saved before emitting. The four URL keys feed getServiceUrl and
            // getPrivacyUrl, the change URLs feed getPrivacyChangeUrl, and
            // privacy_not_sign_version is the version that sign and refuseSign later record.
            PreferenceUtils.asyncSave("mjet_preferences", "service_url_ch",
                    privacyModel.getServiceProtocolUrl(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "service_url_en",
                    privacyModel.getServiceProtocolUrlEn(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "privacy_url_ch",
                    privacyModel.getPrivacyFileUrl(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "privacy_url_en",
                    privacyModel.getPrivacyFileUrlEn(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "privacy_not_sign_version",
                    privacyModel.getVersion(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_CHANGE_URL",
                    privacyModel.getPrivacyChangeUrl(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_CHANGE_URL_EN",
                    privacyModel.getPrivacyChangeUrlEn(), mApplication);
            emitter.onNext(privacyModel);
        }, e -> emitter.onNext(new PrivacyModel(e.toString())));
    }

    /**
     * Reads the latest user improvement plan version and stores it with its two URLs.
     */
    private void httpGetUserImprovePlanVersion(ObservableEmitter<UserImprovePlanModel> emitter,
            String address, String port) {
        // Uses the same endpoint as httpGetLatestVersion with a different privacyType. An empty
        // address still yields a message model, not an error.
        if (TextUtils.isEmpty(address)) {
            HCLog.e(TAG, "[httpGetUserImprovePlanVersion] return serverAddress isEmpty");
            emitter.onNext(new UserImprovePlanModel("serverAddress isEmpty"));
            return;
        }
        BraraDexNoBodyParam httpNoBodyParam =
                BraraDex.get(String.format(Locale.ENGLISH, "https://%s:%s/v1/usg/acs/privacy/latestversion",
                        address, port)).add("privacyType", PrivacyType.MOBILE_USER_IMPROVEMENT_PLAN.getValue());
        // Unlike the privacy variant, request and parse errors here go to onError.
        httpNoBodyParam.asString().subscribe(response -> {
            HCLog.i(TAG, "[httpGetUserImprovePlanVersion] get response");
            JSONObject jsonResponse = new JSONObject(response);
            UserImprovePlanModel planModel = new UserImprovePlanModel(jsonResponse);
            // These keys are the ones read back by getUserImprovePlanUrl.
            PreferenceUtils.asyncSave("mjet_preferences",
                    "USER_IMPROVEMENT_PLAN_LATEST_VERSION", planModel.getVersion(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "USER_IMPROVEMENT_PLAN_URL",
                    planModel.getUserImprovePlanUrl(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "USER_IMPROVEMENT_PLAN_URL_EN",
                    planModel.getUserImprovePlanUrlEn(), mApplication);
            emitter.onNext(planModel);
        }, e -> emitter.onError(e));
    }

    /**
     * Fetches the auth token first, then calls the online latestversion endpoint with an
     * X-Auth-Token header. Note that this endpoint takes the query name privacy_type, while the
     * other endpoints take privacyType.
     */
    private void httpGetOnlineUserImprovePlanVersion(ObservableEmitter<UserImprovePlanModel> emitter,
            String address, String port) {
        if (TextUtils.isEmpty(address)) {
            HCLog.e(TAG, "[httpGetOnlineUserImprovePlanVersion] return serverAddress isEmpty");
            // Here an empty address is an error, which matches getOnlineUserImprovePlanVersion.
            emitter.onError(new Throwable("serverAddress isEmpty"));
            return;
        }
        LoginInfoCache.getInstance(mApplication).getTokenBlock()
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(token -> BraraDex
                        .get(String.format(Locale.ENGLISH, "https://%s:%s/v1/usg/acs/privacy/online/latestversion",
                                address, port))
                        .addHeader("X-Auth-Token", token)
                        .add("privacy_type", PrivacyType.MOBILE_USER_IMPROVEMENT_PLAN.getValue())
                        .asString()
                        .subscribe(response -> {
                            HCLog.i(TAG, "[httpGetOnlineUserImprovePlanVersion] get response");
                            JSONObject jsonResponse = new JSONObject(response);
                            UserImprovePlanModel planModel = new UserImprovePlanModel(jsonResponse);
                            // Only this path stores USER_IMPROVEMENT_PLAN_SIGNED_VERSION, taken
                            // from the server's record of what the signed-in user accepted.
                            PreferenceUtils.asyncSave("mjet_preferences",
                                    "USER_IMPROVEMENT_PLAN_LATEST_VERSION", planModel.getVersion(),
                                    mApplication);
                            PreferenceUtils.asyncSave("mjet_preferences",
                                    "USER_IMPROVEMENT_PLAN_SIGNED_VERSION", planModel.getSignedVersion(),
                                    mApplication);
                            PreferenceUtils.asyncSave("mjet_preferences", "USER_IMPROVEMENT_PLAN_URL",
                                    planModel.getUserImprovePlanUrl(), mApplication);
                            PreferenceUtils.asyncSave("mjet_preferences", "USER_IMPROVEMENT_PLAN_URL_EN",
                                    planModel.getUserImprovePlanUrlEn(), mApplication);
                            emitter.onNext(planModel);
                        }, e -> emitter.onError(e)),
                        e -> {
                            HCLog.i(TAG,
                                "[httpGetUserImprovePlanVersion] throwable : " + e.toString());
                            emitter.onError(e);
                        });
    }

    @Override
    public Observable<String> uploadSignVersion(String signVersion, boolean isAccept, PrivacyType privacyType) {
        // Posts only when privacy_version is non-empty and PRIVACY_IS_UPLOAD is false. In every
        // other case it emits "" at once and never completes. For example, after sign() stores
        // version "3" and clears the flag, one post goes out. Once that post succeeds and sets the
        // flag, later calls just emit "". The gate checks the stored version, but the post sends
        // the signVersion argument.
        String uploadVersion = PreferenceUtils.read("mjet_preferences",
                "privacy_version", "", mApplication);
        boolean isUpload = PreferenceUtils.read("mjet_preferences", "PRIVACY_IS_UPLOAD", false,
                mApplication);
        HCLog.i(TAG, "[uploadSignVersion] signVersion" + uploadVersion);
        HCLog.i(TAG, "[uploadSignVersion] uploadVersion" + signVersion);
        HCLog.i(TAG, "[uploadSignVersion] isUpload:" + isUpload);
        if (!TextUtils.isEmpty(uploadVersion) && !isUpload) {
            return signVersion(signVersion, isAccept, privacyType);
        } else {
            return Observable.create(emitter -> emitter.onNext(""));
        }
    }

    @Override
    public Observable<String> joinUserImprovePlan(String uploadVersion, boolean isJoin, PrivacyType privacyType) {
        return signVersion(uploadVersion, isJoin, privacyType);
    }

    private Observable<String> signVersion(String signVersion, boolean isAccept, PrivacyType privacyType) {
        // Computed when signVersion is called, not at subscription. The id therefore reflects
        // isSignLatest at that moment.
        String androidId = getAndroidId();
        // Waits for ContactRequestDepency to supply the host, port and token, then posts the
        // decision as JSON on the sub-thread scheduler.
        return Observable.create(emitter ->
                ContactRequestDepency.waitContactRequestDepency(mApplication)
                        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(contactRequestDepency -> BraraDex
                                .postJson(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/acs/privacy/sign",
                                        contactRequestDepency.getHost(), contactRequestDepency.getPort()))
                                .setJsonParams(new JSONObject()
                                        .put("deviceId", androidId)
                                        .put("version", signVersion)
                                        .put("acceptSign", isAccept)
                                        .put("privacyType", privacyType.getValue())
                                        .toString())
                                .addHeader("X-Auth-Token", contactRequestDepency.getToken())
                                .addHeader("X-Request-ID", androidId)
                                .addHeader("Accept-Language", language.getLanguage())
                                .addHeader("Content-Type", "application/json")
                                .addHeader("User-Agent", "welink-mobile")
                                .asString()
                                .subscribe(result -> {
                                    HCLog.i(TAG, "[uploadSignVersion] succeed. privacyType ："
                                            + privacyType);
                                    // For every type except the improvement plan, a non-null
                                    // result sets PRIVACY_IS_UPLOAD to true synchronously, which
                                    // closes the gate in uploadSignVersion. Then a success UT
                                    // record is added. For the plan, the join or leave choice is
                                    // reported as 1 or 0.
                                    if (privacyType != PrivacyType.MOBILE_USER_IMPROVEMENT_PLAN) {
                                        // 缓存隐私向用户上传成功的标识
                                        if (result != null) {
                                            PreferenceUtils.save("mjet_preferences",
                                                    "PRIVACY_IS_UPLOAD", true, mApplication);
                                        }
                                        // 同意隐私声明UT上报
                                        Foundation.getUTHandle().addUTUploadPrivacySign(isAccept, signVersion,
                                                language.getLanguage(), "success");
                                    } else {
                                        // 加入/退出用户体验改善计划UT上报
                                        Foundation.getUTHandle().addUTBizApiWithStatus(isAccept == true ? 1 : 0,
                                                "ut_event_user_experience_join");
                                    }
                                    emitter.onNext(result);
                                }, e -> {
                                    HCLog.i(TAG, "[uploadSignVersion] fail privacyType ："
                                            + privacyType + " " + e.toString());
                                    if (privacyType != PrivacyType.MOBILE_USER_IMPROVEMENT_PLAN) {
                                        // 同意隐私声明UT上报
                                        Foundation.getUTHandle().addUTUploadPrivacySign(isAccept, signVersion,
                                                language.getLanguage(), "fail");
                                    }
                                    emitter.onError(e);
                                }), emitter::onError));
    }

    @Override
    public void sign(boolean needUploadSign, PrivacyType privacyType) {
        HCLog.i(TAG, "sign accept");
        // This reads "" if no latest version has been fetched yet, and in that case
        // privacy_version is also stored as "".
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences",
                "privacy_not_sign_version", "", mApplication);
        PreferenceUtils.asyncSave("mjet_preferences",
                "privacy_version", notSignPrivacyVersion, mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "privacy_is_sign", true, mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_IS_UPLOAD", false, mApplication);
        // Stores the raw Settings.Secure.ANDROID_ID string, not the hashed value that getAndroidId
        // sends.
        PreferenceUtils.asyncSave("mjet_preferences", "android_id",
                Settings.Secure.getString(
                    Utils.getApp().getContentResolver(),
                    Settings.Secure.ANDROID_ID
                    ), mApplication);

        HCLog.i(TAG, "SignPrivacyVersion:" + notSignPrivacyVersion);
        if (needUploadSign) {
            // The subscription is fire-and-forget, so the result and any error are only logged.
            uploadSignVersion(notSignPrivacyVersion, true, privacyType)
                    .subscribe(result -> HCLog.i(TAG, "[uploadSignVersion] success."),
                            e -> HCLog.e(TAG, "[uploadSignVersion] failed: " + e.toString()));
        } else {
            HCLog.i(TAG, "not need Upload");
        }
        Foundation.getUTHandle().privacyStatementSigned();
    }

    @Override
    public void refuseSign(boolean needUploadSign, PrivacyType privacyType) {
        HCLog.i(TAG, "sign refuse");
        PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_IS_UPLOAD", false, mApplication);
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences",
                "privacy_not_sign_version", "", mApplication);
        if (needUploadSign) {
            uploadSignVersion(notSignPrivacyVersion, false, privacyType)
                    .subscribe(result -> HCLog.i(TAG, "[uploadSignVersion] success."),
                            e -> HCLog.e(TAG, "[uploadSignVersion] failed: " + e.toString()));
        } else {
            HCLog.i(TAG, "not need Upload");
        }
    }

    @Override
    public String getPrivacyUrl(String defaultPrivacyUrl) {
        updateLanguage();
        String defaultUrl;
        if (TextUtils.isEmpty(defaultPrivacyUrl)) {
            defaultUrl = isChinese ? PRIVACY_URL_CN : PRIVACY_URL_EN;
        } else {
            defaultUrl = defaultPrivacyUrl;
        }
        // The chosen default is passed as the fallback, so a missing key returns defaultUrl.
        String savedUrl = PreferenceUtils.read("mjet_preferences",
                isChinese ? "privacy_url_ch" : "privacy_url_en",
                defaultUrl, mApplication);
        // A saved empty string is ignored here instead of replacing the default.
        if (!StringUtil.isEmpty(savedUrl)) {
            defaultUrl = savedUrl;
        }
        return defaultUrl;
    }

    @Override
    public String getServiceUrl(String defaultServiceUrl) {
        updateLanguage();
        String defaultUrl;
        if (TextUtils.isEmpty(defaultServiceUrl)) {
            defaultUrl = isChinese ? SERVICE_URL_CN : SERVICE_URL_EN;
        } else {
            defaultUrl = defaultServiceUrl;
        }
        String savedUrl = PreferenceUtils.read("mjet_preferences",
                isChinese ? "service_url_ch" : "service_url_en",
                defaultUrl, mApplication);
        if (!StringUtil.isEmpty(savedUrl)) {
            defaultUrl = savedUrl;
        }
        return defaultUrl;
    }

    @Override
    public String getPrivacyChangeUrl(String defaultUrl) {
        updateLanguage();
        String tmpDefaultUrl;
        if (TextUtils.isEmpty(defaultUrl)) {
            tmpDefaultUrl = isChinese ? PRIVACY_URL_CN : PRIVACY_URL_EN;
        } else {
            tmpDefaultUrl = defaultUrl;
        }
        String savedUrl = PreferenceUtils.read("mjet_preferences",
                isChinese ? "PRIVACY_CHANGE_URL" : "PRIVACY_CHANGE_URL_EN",
                tmpDefaultUrl, mApplication);
        if (!StringUtil.isEmpty(savedUrl)) {
            tmpDefaultUrl = savedUrl;
        }
        return tmpDefaultUrl;
    }

    @Override
    public String getUserImprovePlanUrl(String defaultUserImprovePlanUrl) {
        updateLanguage();
        String curDefaultUrl = PreferenceUtils.read("mjet_preferences", isChinese
                ? "USER_IMPROVEMENT_PLAN_URL" : "USER_IMPROVEMENT_PLAN_URL_EN"
                , USER_IMPROVEMENT_PLAN_URL, mApplication);
        if (StringUtil.isEmpty(curDefaultUrl)) {
            curDefaultUrl = USER_IMPROVEMENT_PLAN_URL;
        }
        return curDefaultUrl;
    }

    @Override
    public boolean isSign() {
        return PreferenceUtils.read("mjet_preferences", "privacy_is_sign", false, mApplication);
    }

    @Override
    public boolean isSignLatest() {
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences",
                "privacy_not_sign_version", "", mApplication);
        String signVersion = PreferenceUtils.read("mjet_preferences",
                "privacy_version", "", mApplication);
        return !TextUtils.isEmpty(signVersion) && signVersion.equals(notSignPrivacyVersion);
    }

    @Override
    public Observable<DevicePrivacyModel> getDevicePrivacy(ActivationDeviceType type, String deviceTypeWithOs) {
        return Observable.create(emitter ->
            LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                    .subscribe(setting -> {
                            if (setting != null) {
                                BraraDexNoBodyParam httpNoBodyParam = BraraDex.get(String.format(Locale.ENGLISH,
                                    "https://%s:%s/v1/cts/device/tms/privacystatements/url",
                                    setting.getServerAddress(), setting.getServerPort())).
                                    addHeader("X-Request-ID", getAndroidId())
                                    .add("privacy_type", 0);

                                httpNoBodyParam.add("device_model", deviceTypeWithOs);
                                 // platform_type is added only for SMARTROOMS devices. Other types
                                 // send just privacy_type and device_model.
                                 if (type == ActivationDeviceType.SMARTROOMS) {
                                    httpNoBodyParam.add("platform_type", "MEETING_PLATFORM");
                                }
                                httpNoBodyParam.asString().subscribe(result -> {
                                    try {
                                        // optString returns "" for any missing field, so only a
                                        // body that is not JSON reaches the catch.
                                        JSONObject jsonResponse = new JSONObject(result);
                                        String version = jsonResponse.optString("version");
                                        String privacyStatementZhUrl = jsonResponse.optString(
                                            "privacy_statement_zh_url"
                                        );
                                        String privacyStatementEnUrl = jsonResponse.optString(
                                            "privacy_statement_en_url"
                                        );
                                        String protocolStatementZhUrl = jsonResponse.optString(
                                            "protocol_statement_zh_url"
                                        );
                                        String protocolStatementEnUrl = jsonResponse.optString(
                                            "protocol_statement_en_url"
                                        );
                                        emitter.onNext(new DevicePrivacyModel(version,
                                            privacyStatementZhUrl,
                                            privacyStatementEnUrl,
                                            protocolStatementZhUrl,
                                            protocolStatementEnUrl));
                                    } catch (JSONException e) {
                                        HCLog.e(TAG,  "JSONException:" + e);
                                        emitter.onError(e);
                                    }
                                }, emitter::onError);
                            } else {
                                emitter.onError(new Throwable("loginSetting is null"));
                            }
                    }, e -> {
                        HCLog.e(TAG,  "waitContactRequestDepency exception");
                        emitter.onError(e);
                    }));
    }

    @Override
    public Observable<String> getTVLatestHtmlPath(PrivacyType privacyType) {
        HCLog.i(TAG, "[getTVLatestHtmlPath] start. privacyType:" + privacyType);
        return Observable.create(emitter ->
                BraraDex.get(String.format(Locale.ENGLISH, "https://%s:%s/v1/usg/acs/privacy/latestcontent",
                        DBConfig.Default.getInstance().getServerAddress(),
                        DBConfig.Default.getInstance().getServerPort()))
                        .add("privacyType", privacyType.getValue())
                        .add("langType", LanguageUtil.getSystemLanguageStr(mApplication))
                        .asString()
                        .subscribe(result -> {
                            // 获取声明最新版本、声明文件内容
                            JSONObject jsonObject = new JSONObject(result);
                            String version = jsonObject.optString("version");
                            String content = jsonObject.optString("content");
                            boolean rst;
                            HCLog.i(TAG, "[getTVLatestHtmlPath] get response. version:" + version);
                            // 声明显示地址
                            String htmlShowPath;
                            // 解码并存储声明内容到本地
                            if (privacyType == PrivacyType.TV_PRIVACY_STATEMENT) {
                                // The directory result is only logged, and the write runs either
                                // way.
                                rst = FileUtil.createOrExistsDir(tvPrivacySavedDirPath);
                                HCLog.i(TAG, "[getTVLatestHtmlPath] createDirResult:" + rst);
                                FileUtil.writeStringToFile(tvPrivacySavedDirPath, TV_PRIVACY_FILE_NAME,
                                        Base64Utils.decodeString(content));
                                htmlShowPath = tvPrivacySavedDirPath + File.separator + TV_PRIVACY_FILE_NAME;
                            } else {
                                rst = FileUtil.createOrExistsDir(tvAgreementSavedDirPath);
                                HCLog.i(TAG, "[getTVLatestHtmlPath] createDirResult:" + rst);
                                FileUtil.writeStringToFile(tvAgreementSavedDirPath, TV_AGREEMENT_FILE_NAME,
                                        Base64Utils.decodeString(content));
                                htmlShowPath = tvAgreementSavedDirPath + File.separator + TV_AGREEMENT_FILE_NAME;
                            }
                            // The path is emitted before the version is saved. The version goes to
                            // privacy_not_sign_version for either type, and sign() later records
                            // it.
                            emitter.onNext(htmlShowPath);
                            // 缓存隐私声明版本信息
                            PreferenceUtils.asyncSave("mjet_preferences", "privacy_not_sign_version",
                                    version, mApplication);
                        }, e -> {
                            HCLog.e(TAG, "[getTVLatestHtmlPath] error:" + e.toString());
                            emitter.onError(e);
                        }));
    }

    @Override
    public Observable<PrivacyContentModel> getSmartRoomsPrivacyContent(String acceptLanguage) {
        return Observable.create(emitter ->
                LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                            .flatMap(setting -> BraraDex.get(String.format("https://%s:%s/v1/cts/device/tms/privacystatements",
                                    setting.getServerAddress(), setting.getServerPort())).
                                    addHeader("Accept-Language", acceptLanguage)
                            .add("privacy_type", 0)
                            .add("platform_type", "MEETING_PLATFORM")
                            .asString())
                            .subscribe(result ->  {
                                JSONObject jsonObject = new JSONObject(result);
                                PrivacyContentModel privacyContentModel = new PrivacyContentModel();
                                // getString throws when version or content is missing, and RxJava
                                // turns that throw into emitter.onError.
                                privacyContentModel.setVersion(jsonObject.getString("version"));
                                privacyContentModel.setContent(Base64Utils.decodeString(jsonObject.getString("content")));
                                emitter.onNext(privacyContentModel);
                                // This is the only stream in the class that completes after
                                // emitting its value.
                                emitter.onComplete();
                            }, emitter::onError));
    }
}
