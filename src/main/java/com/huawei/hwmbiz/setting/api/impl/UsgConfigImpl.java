/*
 * Takes the terminal configuration delivered by the server, spreads it into local state, and reads
 * it back for callers. The entry path is dealWithUsgConfig. It first registers downloadable AI
 * models with DynamicModelManager. Then, on a worker thread, it stores the whole Configuration in
 * USGConfigCache, refreshes two static device lists, sets the native key-log upload flag and
 * writes the camera and microphone states to the public database. Nearly every getter follows one
 * pattern: read the cached Configuration on a worker thread, fall back to the cache's default
 * configuration when none is stored, and emit one field. All instances share one static
 * Application, so the most recently constructed instance decides the context every method uses.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.activation.ActivationDeviceType;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelInfo;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.dynamicmodel.USGDynamicModelEnum;
import com.huawei.hwmbiz.login.UsgDefaultConstant;
import com.huawei.hwmbiz.login.model.config.Configuration;
import com.huawei.hwmbiz.login.model.config.DynamicResConfig;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmbiz.setting.api.UsgConfigApi;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.model.result.AICapability;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 终端独有配置, USG下发到终端的配置,非SDK自身的配置
 */
public class UsgConfigImpl implements UsgConfigApi {
    private static final String TAG = UsgConfigImpl.class.getSimpleName();
    /**
     * Static, so every instance shares it and each constructor call overwrites it. Every cache,
     * preference and database lookup below uses whichever Application was stored last.
     */
    private static Application mApplication;

    /**
     * 构造函数
     *
     * @param application 上下文Application
     */
    public UsgConfigImpl(Application application) {
        // Writing the static field here means any later construction also changes the context seen
        // by instances created earlier.
        mApplication = application;
    }

    /**
     * 获取UsgConfigImpl单例对象
     *
     * @param application 上下文Application
     * @return UsgConfigApi
     */
    public static UsgConfigApi getInstance(Application application) {
        // Creation goes through ApiFactory with this class, the application and false. This method
        // keeps no instance of its own.
        return ApiFactory.getInstance()
            .getApiInstance(UsgConfigImpl.class, application, false);
    }

    /**
     * 处理USG Configuration数据
     *
     * @return Observable
     */
    @Override
    @SuppressWarnings("checkstyle:RedundantModifier")
    public Observable<Boolean> dealWithUsgConfig(final Configuration configuration) {
        // The model registration below runs synchronously when this Observable is subscribed,
        // before dealWithConfigItem is subscribed on the worker scheduler. DynamicModelManager is
        // therefore filled before the cache and the static lists are updated.
        return Observable.create(emit -> {
            // 动态模型解析
            dealWithDynamicModelInfo(configuration);
            // 处理config，保存usg配置、私有开关等配置
            dealWithConfigItem(configuration)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(aBoolean -> {
                    // Passes on the single value from dealWithConfigItem. That value is true
                    // whenever the configuration got past its null check.
                    emit.onNext(aBoolean);
                }, error -> {
                    // A null configuration arrives here as the IllegalArgumentException raised by
                    // dealWithConfigItem. The error is passed downstream first and logged
                    // afterwards.
                    emit.onError(error);
                    HCLog.e(TAG, "dealWithUsgConfig , error=" + error.toString());
                });
        });
    }

    @SuppressWarnings("checkstyle:RedundantModifier")
    public Observable<Boolean> dealWithConfigItem(final Configuration configuration) {
        // Emits true once, after all the local updates have been started. The two database writes
        // are subscribed fire-and-forget: their outcome is only logged and never changes the
        // emitted value or causes an error here.
        return Observable.create(emit -> {
            // A null configuration is rejected before any state is touched, so the cache, the
            // static lists and the native flag keep their previous values.
            if (configuration == null) {
                emit.onError(new IllegalArgumentException("dealWithConfigItem param is null or length is 0 "));
                return;
            }
            // 通过缓存保存Configuration
            setUSGConfig(configuration);
            // 处理保存私有配置开关
            updateUse16VideoPadHardwareWhiteList(configuration);
            processFoldDeviceList(configuration);
            // The native flag is set inside the subscription to isAutoCollectLogUser, and this
            // method does not wait for that subscription before emitting.
            checkUploadKeyLog(configuration);
            // 保存摄像头状态到数据库
            saveSysConfig("cameraState",
                String.valueOf(configuration.getSwitchConfig().getConfCameraState()))
                .subscribe(aBoolean ->
                    HCLog.i(TAG, "addSysConfig cameraState result :" + aBoolean), throwable ->
                    HCLog.e(TAG, "addSysConfig failed."));

            // 保存麦克风状态到数据库
            saveSysConfig("microphoneState",
                String.valueOf(configuration.getSwitchConfig().getConfMicrophoneState()))
                .subscribe(aBoolean ->
                    HCLog.i(TAG, "addSysConfig microphoneState result :" + aBoolean), throwable ->
                    HCLog.e(TAG, "addSysConfig failed."));

            // Reached whether or not the database writes succeeded. saveSysConfig turns failures
            // into a false value rather than an error, so nothing above can stop this emission.
            emit.onNext(true);
            emit.onComplete();
        });
    }

    /**
     * Replaces the contents of the shared static white list in place, so any code holding that
     * list object sees the new entries. A null server list keeps the old entries, while an empty
     * list clears them all.
     */
    private void updateUse16VideoPadHardwareWhiteList(Configuration configuration) {
        List<String> use16VideoPadHardwareWhiteList =
                configuration.getBizConfig().getConf().getUse16VideoPadHardwareWhiteList();
        if (use16VideoPadHardwareWhiteList != null) {
            UsgDefaultConstant.USE_16_VIDEO_PAD_HARDWARE_WHITE_LIST.clear();
            UsgDefaultConstant.USE_16_VIDEO_PAD_HARDWARE_WHITE_LIST.addAll(use16VideoPadHardwareWhiteList);
        }
    }

    /**
     * Same in-place replacement for the fold-device list. For example, a server list of three
     * models logs size = 3 and leaves exactly those three entries; a null list leaves the list
     * untouched and logs nothing.
     */
    private void processFoldDeviceList(Configuration configuration) {
        List<String> foldDeviceList = configuration.getBizConfig().getConf().getFoldDeviceList();
        if (foldDeviceList != null) {
            HCLog.i(TAG, "update fold device list size = " + foldDeviceList.size());
            LayoutUtil.FOLD_DEVICE_LIST.clear();
            LayoutUtil.FOLD_DEVICE_LIST.addAll(foldDeviceList);
        }
    }

    /**
     * The native SDK enables key-log upload only when the server switch is exactly 1 and the user
     * check emits true. For example, switch 1 with false gives false, and switch 2 with true also
     * gives false. If the user check fails, the error is logged and the native flag is left as it
     * was.
     */
    private void checkUploadKeyLog(Configuration configuration) {
        HWMBizSdk.getPublicConfigApi().isAutoCollectLogUser()
            .subscribe(aBoolean ->
                PrivateNativeSDK.getPrivateConfMgrApi()
                    .setUploadKeyLog(configuration.getSwitchConfig().getUploadKeyLogSwitch() == 1 && aBoolean),
                throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * 保存USGConfig至数据库
     *
     * @param configuration usg配置类
     */
    @Override
    public void setUSGConfig(Configuration configuration) {
        // Only hands the configuration to USGConfigCache. The getters below read it back through
        // getCacheDataAsyncBlock.
        USGConfigCache.getInstance(mApplication).setUSGConfig(configuration);
    }

    /**
     * Builds one DynamicModelInfo for each model the device can run and whose download URL is set,
     * registers each one with DynamicModelManager, and finally records how many were registered.
     * The early returns for missing AI capability, disabled dynamic download or missing resource
     * config all skip setTotalModels, so the manager's previous total stays in place.
     */
    private void dealWithDynamicModelInfo(Configuration configuration) {
        AICapability aiCapability = PrivateNativeSDK.getPrivateDeviceMgrApi().getAICapability();
        if (aiCapability == null) {
            HCLog.e(TAG, "dealWithDynamicModelInfo aiCapability == null");
            return;
        }

        if (!HWMBizSdk.getBizSdkConfig().isResourceDynamicDownload()) {
            HCLog.i(TAG, "isResourceDynamicDownload = false, so return. ");
            return;
        }

        // Counts only the models actually added to the manager. For example, if background
        // processing and super resolution are both supported but only the background blur URL is
        // non-empty, the total set at the end is 1.
        int modelCount = 0;
        for (USGDynamicModelEnum modelEnum : USGDynamicModelEnum.values()) {
            boolean isSupported;
            // Support is decided per enum value. VIRTUAL_BACKGROUND and SUPER_RESOLUTION follow
            // the native AI capability flags, and HME_AI_MODEL needs a device performance level
            // above 0.
            if (modelEnum == USGDynamicModelEnum.VIRTUAL_BACKGROUND) {
                isSupported = aiCapability.getSupportBackgroundProcess();
            } else if (modelEnum == USGDynamicModelEnum.SUPER_RESOLUTION) {
                isSupported = aiCapability.getSupportSuperResolution();
            } else {
                // The equality check makes this false for every value other than HME_AI_MODEL. Any
                // enum value without its own case here is therefore logged as unsupported and
                // skipped.
                isSupported = modelEnum == USGDynamicModelEnum.HME_AI_MODEL
                    && DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(Utils.getApp()) > 0;
            }
            if (!isSupported) {
                HCLog.i(TAG, "Continue because current device doesn't support "
                    + modelEnum.getName());
                continue;
            }
            // 创建一个动态模型配置对象 并设置名称
            DynamicModelInfo dynamicModeInfo = new DynamicModelInfo();
            dynamicModeInfo.setModelName(modelEnum.getName());
            // 不同的模型配置不同的下载信息
            if (configuration == null
                || configuration.getDynamicResConfig() == null) {
                // The configuration does not change during the loop, so this check fires at the
                // first supported model, before anything has been added. The return also skips
                // setTotalModels.
                HCLog.i(TAG, "read config failed, dynamic config is null:" + configuration);
                return;
            }

            DynamicResConfig dynamicResConfig = configuration.getDynamicResConfig();
            // Each model takes its own four fields: URL, version, minimum client version and
            // signature. The signature is stored through setModelSHA256. The final else is reached
            // only by SUPER_RESOLUTION, because every other unlisted value was skipped above.
            if (modelEnum == USGDynamicModelEnum.HME_AI_MODEL) {
                dynamicModeInfo.setUrl(dynamicResConfig.getAiModelURL());
                dynamicModeInfo.setModelVersion(dynamicResConfig.getAiModelVersion());
                dynamicModeInfo.setClientMinVersion(dynamicResConfig.getAiModelClientMinVersion());
                dynamicModeInfo.setModelSHA256(dynamicResConfig.getAiModelSignature());
            } else if (modelEnum == USGDynamicModelEnum.VIRTUAL_BACKGROUND) {
                dynamicModeInfo.setUrl(dynamicResConfig.getBackgroudBlurURL());
                dynamicModeInfo.setModelVersion(dynamicResConfig.getBackgroudBlurVersion());
                dynamicModeInfo.setClientMinVersion(dynamicResConfig.getBackgroudBlurClientMinVersion());
                dynamicModeInfo.setModelSHA256(dynamicResConfig.getBackgroudBlurSignature());
            } else {
                dynamicModeInfo.setUrl(dynamicResConfig.getSuperResolutionURL());
                dynamicModeInfo.setModelVersion(dynamicResConfig.getSuperResolutionVersion());
                dynamicModeInfo.setClientMinVersion(dynamicResConfig.getSuperResolutionClientMinVersion());
                dynamicModeInfo.setModelSHA256(dynamicResConfig.getSuperResolutionSignature());
            }
            // A supported model with an empty or null URL is neither registered nor counted.
            if (!TextUtils.isEmpty(dynamicModeInfo.getUrl())) {
                modelCount++;
                DynamicModelManager.getInstance().addDynamicModelInfo(dynamicModeInfo);
            }
        }
        // 设置总的需要下载模型的个数
        DynamicModelManager.getInstance().setTotalModels(modelCount);
    }

    /**
     * 获取中文帮助地址
     *
     * @return Observable
     */
    @Override
    public Observable<String> getChineseHelpUrl() {
        // Reads the cached Configuration on a worker thread and emits one value. When the cache
        // holds nothing, the default configuration is used, so a value is still emitted. Only
        // onNext is called, so callers should take the first value rather than wait for
        // completion. A cache failure is only logged, and the subscriber then receives nothing at
        // all.
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // The Chinese URL is emitted whatever the current UI language is. Choosing between
                // this and getOtherLanguageHelpUrl is left to the caller.
                e.onNext(defaultConfig.getAddressConfig().getChineseHelpUrl());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取英文帮助地址
     *
     * @return Observable
     */
    @Override
    public Observable<String> getOtherLanguageHelpUrl() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same cache-with-default pattern as getChineseHelpUrl, emitting the help URL for
                // all languages other than Chinese.
                e.onNext(defaultConfig.getAddressConfig().getOtherLanguagesHelpUrl());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取拨出最终显示的号码列表
     *
     * @return 最终显示的号码列表
     */
    @Override
    public Observable<List<String>> getOutgoingShowNumberList() {
        // zip pairs the first value from each source, so the list is built only after both cache
        // reads have emitted. If either read fails, the failure is only logged and no list is
        // emitted.
        return Observable.zip(
            Observable.<String>create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    e.onNext(defaultConfig.getBizConfig().getConf().getOutgoingShowNumber());
                }, throwable -> HCLog.e(TAG, throwable.toString()))),
            Observable.<String>create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    e.onNext(defaultConfig.getBizConfig().getConf().getOutgoingShowNumberCNAndEN());
                }, throwable -> HCLog.e(TAG, throwable.toString()))),
            (outgoingShowNumber, outgoingShowNumberCNAndEN) -> {
                // Order is fixed: index 0 holds outgoingShowNumber and index 1 the CN-and-EN
                // variant. Position is the only thing that tells the two apart.
                List<String> list = new ArrayList<>();
                list.add(outgoingShowNumber);
                list.add(outgoingShowNumberCNAndEN);
                return list;
            });
    }

    /**
     * 获取是否允许共享锁定
     *
     * @return Observable
     */
    @Override
    public Observable<Integer> isLockShareAllowed() {
        return Observable.create(emitter -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfiguration = configuration;
                if (defaultConfiguration == null) {
                    defaultConfiguration = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // The integer is logged and then emitted as the configuration holds it. No mapping
                // to a boolean happens here.
                HCLog.i(TAG, "sharing locked by configuration：" + defaultConfiguration.getSwitchConfig()
                    .getSharingLocked());
                emitter.onNext(defaultConfiguration.getSwitchConfig().getSharingLocked());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取公网地址
     *
     * @return 公网地址
     */
    @Override
    public Observable<String> getInternetServer() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Uses the cache-with-default pattern described at getChineseHelpUrl, emitting the
                // internet address from the address section.
                e.onNext(defaultConfig.getAddressConfig().getInternetAddress());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取中间态服务器地址
     *
     * @return Observable
     */
    @Override
    public Observable<String> getMiddleServer() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same pattern, emitting the middle address from the address section.
                e.onNext(defaultConfig.getAddressConfig().getMiddleAddress());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取投屏帮助详情链接
     *
     * @return Observable
     */
    @Override
    public Observable<String> getCastHelpDetailUrl() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same pattern, emitting the cast help URL.
                e.onNext(defaultConfig.getAddressConfig().getCastHelpUrl());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取聊天文字限制
     *
     * @return Observable
     */
    @Override
    public Observable<Integer> getImTextLimit() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication)
                        .getDefaultConfiguration();
                }
                // The limit comes from the IM part of the business config rather than the
                // conference part used by most other getters.
                e.onNext(defaultConfig.getBizConfig().getIm().getLimitText());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取反馈服务器地址
     *
     * @return Observable
     */
    @Override
    public Observable<String> getOpsAddress() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same pattern, emitting the feedback-to-ops address.
                e.onNext(defaultConfig.getAddressConfig().getFeedbackToOpsAddress());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取个人版免费帐号会议资源
     *
     * @return Observable
     */
    @Override
    public Observable<String> getFreePersonConfResources() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // The language string is lower-cased, and any value starting with zh selects the
                // Chinese text: for example ZH-cn becomes zh-cn and matches. Everything else, such
                // as en-us or de, gets the English text. The language comes from the static
                // Application, not from a caller-supplied context.
                e.onNext(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                    ? defaultConfig.getBizConfig().getFreeAccountAd().getChineseFreePersonConfResources()
                    : defaultConfig.getBizConfig().getFreeAccountAd().getEnglishFreePersonConfResources());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取企业版免费帐号会议资源
     *
     * @return Observable
     */
    @Override
    public Observable<String> getFreeEnterpriseConfResources() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same zh-prefix rule as getFreePersonConfResources, choosing between the Chinese
                // and English enterprise resource texts.
                e.onNext(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                    ? defaultConfig.getBizConfig().getFreeAccountAd().getChineseFreeEnterpriseConfResources()
                    : defaultConfig.getBizConfig().getFreeAccountAd().getEnglishFreeEnterpriseConfResources());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取个人版免费帐号单次会议支持时长
     *
     * @return Observable
     */
    @Override
    public Observable<String> getFreePersonSingleConfDuration() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same zh-prefix rule, choosing the single-conference duration text for personal
                // free accounts.
                e.onNext(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                    ? defaultConfig.getBizConfig().getFreeAccountAd().getChineseFreePersonSingleConfDuration()
                    : defaultConfig.getBizConfig().getFreeAccountAd().getEnglishFreePersonSingleConfDuration());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取企业版免费帐号单次会议支持时长
     *
     * @return Observable
     */
    @Override
    public Observable<String> getFreeEnterpriseSingleConfDuration() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same zh-prefix rule, choosing the single-conference duration text for enterprise
                // free accounts.
                e.onNext(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                    ? defaultConfig.getBizConfig().getFreeAccountAd().getChineseFreeEnterpriseSingleConfDuration()
                    : defaultConfig.getBizConfig().getFreeAccountAd().getEnglishFreeEnterpriseSingleConfDuration());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取价格地址
     *
     * @return Observable
     */
    @Override
    public Observable<String> getPriceAddress(Context context) {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                String priceAddress = "";
                // Compared with the exact tags from Locale.SIMPLIFIED_CHINESE.toLanguageTag()
                // (zh-CN) and Locale.US.toLanguageTag() (en-US). Any other selection, such as
                // zh-TW or fr-FR, falls to the Chinese address, so only en-US yields the English
                // one. The language is read from the context argument, while the cache is still
                // reached through the static Application.
                if (LanguageUtil.getSelectedLanguage(context).equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
                    priceAddress = defaultConfig.getAddressConfig().getPriceAddressCN();
                } else if (LanguageUtil.getSelectedLanguage(context).equals(Locale.US.toLanguageTag())) {
                    priceAddress = defaultConfig.getAddressConfig().getPriceAddressEN();
                } else {
                    priceAddress = defaultConfig.getAddressConfig().getPriceAddressCN();
                }
                e.onNext(priceAddress);
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取企业管理项
     *
     * @return Observable
     */
    @Override
    public Observable<List<String>> getEnterpriseManagementItems() {
        // Two cache reads are zipped into one list. Each item uses the zh-prefix language rule,
        // and no list is emitted if either read fails.
        return Observable.zip(
            Observable.<String>create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    e.onNext(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                        ? defaultConfig.getBizConfig().getFreeAccountAd().getChineseEnterpriseManagementFirstItem()
                        : defaultConfig.getBizConfig().getFreeAccountAd().getEnglishEnterpriseManagementFirstItem());
                }, throwable -> HCLog.e(TAG, throwable.toString()))),
            Observable.<String>create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    e.onNext(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                        ? defaultConfig.getBizConfig().getFreeAccountAd().getChineseEnterpriseManagementSecondItem()
                        : defaultConfig.getBizConfig().getFreeAccountAd().getEnglishEnterpriseManagementSecondItem());
                }, throwable -> HCLog.e(TAG, throwable.toString()))),
            (firstItem, secondItem) -> {
                // Index 0 is the first management item and index 1 the second, matching the order
                // of the zip sources.
                List<String> list = new ArrayList<>();
                list.add(firstItem);
                list.add(secondItem);
                return list;
            });
    }

    /**
     * 获取提升会议体验项
     *
     * @return Observable
     */
    @Override
    public Observable<List<String>> getImprovedMeetingExperienceItems() {
        // zip with three sources waits for one value from each. If any of the three cache reads
        // fails, nothing is emitted.
        return Observable.zip(
            Observable.<String>create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    e.onNext(
                        LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                            ? defaultConfig.getBizConfig().getFreeAccountAd()
                            .getChineseImprovedMeetingExperienceFirstItem()
                            : defaultConfig.getBizConfig().getFreeAccountAd()
                            .getEnglishImprovedMeetingExperienceFirstItem());
                }, throwable -> HCLog.e(TAG, throwable.toString()))),
            Observable.<String>create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    e.onNext(
                        LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                            ? defaultConfig.getBizConfig().getFreeAccountAd()
                            .getChineseImprovedMeetingExperienceSecondItem()
                            : defaultConfig.getBizConfig().getFreeAccountAd()
                            .getEnglishImprovedMeetingExperienceSecondItem());
                }, throwable -> HCLog.e(TAG, throwable.toString()))),
            Observable.<String>create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    e.onNext(
                        LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                            ? defaultConfig.getBizConfig().getFreeAccountAd()
                            .getChineseImprovedMeetingExperienceThirdItem()
                            : defaultConfig.getBizConfig().getFreeAccountAd()
                            .getEnglishImprovedMeetingExperienceThirdItem());
                }, throwable -> HCLog.e(TAG, throwable.toString()))),
            (firstItem, secondItem, thirdItem) -> {
                // Indexes 0 to 2 hold the first to third experience items, in the same order as
                // the zip sources.
                List<String> list = new ArrayList<>();
                list.add(firstItem);
                list.add(secondItem);
                list.add(thirdItem);
                return list;
            });
    }

    /**
     * 获取设备激活地址
     *
     * @param type 激活设备类型
     * @return Observable
     */
    @Override
    public Observable<String> getActivationAddress(ActivationDeviceType type) {
        // The stored edition defaults to an empty string. An empty or unrecognised value matches
        // neither the HEC CN description nor China, so it takes the international branch below.
        String site = PreferenceUtils.read("mjet_preferences",
            "app_edition", "", mApplication);
        // For example, a stored value of China returns the CN addresses, while an empty value
        // returns the INT addresses.
        if (!site.equals(SiteType.SITE_TYPE_HEC_CN.getDescription())
            && !site.equals("China")) {
            return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(configuration -> {
                    Configuration defaultConfig = configuration;
                    if (defaultConfig == null) {
                        defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                    }
                    // IDEAHUB selects the IdeaHub address. Every other device type, including a
                    // null type, gets the smart rooms address.
                    e.onNext(
                        type == ActivationDeviceType.IDEAHUB
                            ? defaultConfig.getAddressConfig().getIdeahubActivationAddressINT()
                            : defaultConfig.getAddressConfig().getSmartRoomsActivationAddressINT());
                }, throwable -> HCLog.e(TAG, throwable.toString())));
        }
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same device-type choice as the international branch, using the CN addresses.
                e.onNext(
                    type == ActivationDeviceType.IDEAHUB
                        ? defaultConfig.getAddressConfig().getIdeahubActivationAddressCN()
                        : defaultConfig.getAddressConfig().getSmartRoomsActivationAddressCN());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取Ideahub的Activation开关
     *
     * @return Observable
     */
    @Override
    public Observable<Integer> getActivationSwitch() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the IdeaHub activation switch integer unchanged.
                e.onNext(defaultConfig.getSwitchConfig().getIdeahubActivationSwitch());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取智能客服网页地址
     *
     * @return 智能客服页面
     */
    @Override
    public Observable<String> getSmartCustomerServiceAddress() {
        // Unlike the other getters, this one has no fallback to the default configuration. It
        // emits the CN URL when present, and an empty string when the address section or the URL
        // is null, so callers test for an empty value rather than null.
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                if (configuration.getAddressConfig() != null
                    && configuration.getAddressConfig().getSmartCustomerServiceUrlCN() != null) {
                    e.onNext(configuration.getAddressConfig().getSmartCustomerServiceUrlCN());
                } else {
                    e.onNext("");
                }
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 保存配置到数据库
     *
     * @param key   key
     * @param value value
     */
    private Observable<Boolean> saveSysConfig(String key, String value) {
        // Turns every database outcome into a boolean value: success emits true and failure emits
        // false. No error ever reaches the subscriber, which is why dealWithConfigItem can
        // subscribe with handlers that only log.
        return Observable.create(emitter -> PublicDB.getInstance(mApplication)
            .addSysConfig(key, value)
            .subscribe(tupResult -> {
                HCLog.d(TAG, "addSysConfig succeed.");
                emitter.onNext(true);
            }, throwable -> {
                HCLog.e(TAG, "addSysConfig failed.");
                emitter.onNext(false);
            }));
    }

    /**
     * 获取是否上传会议关键日志开关
     *
     * @return Observable
     */
    @Override
    public Observable<Boolean> isUploadConfKeyLog() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Only a switch value of exactly 1 counts as enabled; 0, 2 or any other value
                // gives false. This is the same test checkUploadKeyLog applies, without the user
                // check.
                e.onNext(defaultConfig.getSwitchConfig().getUploadKeyLogSwitch() == 1);
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    @Override
    @SuppressWarnings("checkstyle:RedundantModifier")
    @Deprecated
    public Observable<Integer> getIsMicrophoneAllowed() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the raw microphone state integer, the same value dealWithConfigItem writes
                // to the database under microphoneState.
                e.onNext(defaultConfig.getSwitchConfig().getConfMicrophoneState());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    @Override
    @SuppressWarnings("checkstyle:RedundantModifier")
    @Deprecated
    public Observable<Integer> getIsCameraAllowed() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the raw camera state integer, the same value dealWithConfigItem writes to
                // the database under cameraState.
                e.onNext(defaultConfig.getSwitchConfig().getConfCameraState());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取摄像头开启状态接口
     *
     * @return Observable:boolean
     */
    @Override
    @Deprecated
    public Observable<Boolean> getCameraSwitch() {
        return Observable.create(e -> {
            // Combines two integers from PrivateConfigCache: the server camera permission and the
            // local turn-on setting. Unlike the cache-backed getters above, values, errors and
            // completion are all passed on to the subscriber.
            Observable.zip(
                PrivateConfigCache.getInstance(mApplication)
                    .getIntValue(UsgConfigItem.IS_CAMERA_ALLOWED.getKey()),
                PrivateConfigCache.getInstance(mApplication)
                    .getIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey()), (camera, isTurnOnCamera) -> {
                    // Starts false. Each flag changes the result only when it is exactly 0 or 1,
                    // and the turn-on setting is applied second, so it wins. Examples: 1 and 0
                    // gives false, 1 and 2 gives true, 3 and 3 gives false.
                    boolean isCameraAllowed = false;
                    if (camera == 1) {
                        isCameraAllowed = true;
                    } else if (camera == 0) {
                        isCameraAllowed = false;
                    }

                    if (isTurnOnCamera == 1) {
                        isCameraAllowed = true;
                    } else if (isTurnOnCamera == 0) {
                        isCameraAllowed = false;
                    }
                    return isCameraAllowed;
                }).subscribe(e::onNext, e::onError, e::onComplete);
        });
    }

    /**
     * 获取麦克风开启的状态
     *
     * @return Observable:boolean
     */
    @Override
    @Deprecated
    public Observable<Boolean> getMicSwitch() {
        return Observable.create(e -> {
            // Same two-source zip as getCameraSwitch, using the microphone permission key and the
            // local turn-on-mic key.
            Observable.zip(
                PrivateConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey()),
                PrivateConfigCache.getInstance(mApplication).getIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey()),
                (micState, isTurnOnMic) -> {
                    // Starts true rather than false, so when neither value is 0 or 1 the
                    // microphone counts as on. For example, 5 and 7 gives true, 0 and 1 gives
                    // true, and 1 and 0 gives false.
                    boolean isMicroAllowed = true;
                    if (micState == 1) {
                        isMicroAllowed = true;
                    } else if (micState == 0) {
                        isMicroAllowed = false;
                    }

                    if (isTurnOnMic == 1) {
                        isMicroAllowed = true;
                    } else if (isTurnOnMic == 0) {
                        isMicroAllowed = false;
                    }
                    return isMicroAllowed;
                }).subscribe(e::onNext, e::onError, e::onComplete);
        });
    }

    /**
     * 获取非激活用户创建会议最大访客数
     *
     * @return 最大访客数
     */
    @Override
    public Observable<Integer> getInactiveWebinarMaximumAttendees() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the attendee number limit from the conference business config, falling
                // back to the default configuration when the cache is empty.
                e.onNext(defaultConfig.getBizConfig().getConf().getAttendeeNumberLimit());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取非激活用户创建会议最大听众数
     *
     * @return 最大听众数
     */
    @Override
    public Observable<Integer> getInactiveWebinarMaximumAudiences() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the audience number limit from the same conference business config.
                e.onNext(defaultConfig.getBizConfig().getConf().getAudienceNumberLimit());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取非激活用户创建会议最大会议时长
     *
     * @return 最大会议时长
     */
    @Override
    public Observable<Integer> getInactiveConfMaxDuration() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the inactive-user maximum conference length as stored. No unit conversion
                // is applied here.
                e.onNext(defaultConfig.getBizConfig().getConf().getInactiveConfMaxConfLen());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取第三方数据共享URL
     *
     * @return 第三方数据共享URL
     */
    @Override
    public Observable<String> getThirdPartyDataShareUrl() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same cache-with-default pattern, emitting the third-party data share address.
                e.onNext(defaultConfig.getAddressConfig().getThirdPartyDataShare());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取激活申请地址
     *
     * @return 激活申请地址
     */
    @Override
    public Observable<String> getActivationApplyAddr() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Same pattern, emitting the activation apply address.
                e.onNext(defaultConfig.getAddressConfig().getActivationApplyAddr());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取查看会议的天数范围
     *
     * @return 天数范围
     */
    @Override
    public Observable<Integer> getConfListDayRange() {
        return Observable.create(e -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the day range from the conference business config as stored.
                e.onNext(defaultConfig.getBizConfig().getConf().getConfListDayRange());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取接力开关
     *
     * @return Observable
     */
    @Override
    public Observable<Integer> getHarmonyContinuationSwitch() {
        return Observable.create(emitter -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the continuation switch integer unchanged.
                emitter.onNext(defaultConfig.getSwitchConfig().getHarmonyContinuationSwitch());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取自动升级开关
     *
     * @return Observable
     */
    @Override
    public Observable<Integer> getAutoUpgradeSwitch() {
        return Observable.create(emitter -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the auto-upgrade switch integer unchanged.
                emitter.onNext(defaultConfig.getSwitchConfig().getAutoUpgradeSwitch());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 获取直播禁用开关
     *
     * @return Observable
     */
    @Override
    public Observable<Integer> getCloudLiveSwitch() {
        return Observable.create(emitter -> USGConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(configuration -> {
                Configuration defaultConfig = configuration;
                if (defaultConfig == null) {
                    defaultConfig = USGConfigCache.getInstance(mApplication).getDefaultConfiguration();
                }
                // Emits the disable-live value as stored. It is not turned into an enabled flag
                // here.
                emitter.onNext(defaultConfig.getSwitchConfig().getDisableLive());
            }, throwable -> HCLog.e(TAG, throwable.toString())));
    }
}
