/*
 * Performs the one-time native SDK bootstrap for an Android app. It fills default folders and
 * logging/threading handlers, loads the native libraries and prepares the media engine. It then
 * initializes the private native SDK with a parameter object built from app and device data, and
 * wires up audio routing, network monitoring, the optional chat SDK and dynamic models. One lazily
 * created instance keeps the application, the derived client type and an init flag, so
 * getApplication and getClientType return null until sdkPreInit has run. Each major step is timed
 * into a seven-slot array, which is uploaded as a user-tracking event on a background thread at
 * the end.
 */
package com.huawei.hwmsdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.SoInitUtils;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.dynamicmodel.USGDynamicModelEnum;
import com.huawei.hwmbiz.eventbus.AudioRouterRequestPermissionEvent;
import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmfoundation.utils.AssetsUtil;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.applicationdi.AudioRouterLogger;
import com.huawei.hwmsdk.applicationdi.DefaultJavaLoggerHandler;
import com.huawei.hwmsdk.applicationdi.DefaultLoggerHandle;
import com.huawei.hwmsdk.applicationdi.DefaultThreadpoolHandle;
import com.huawei.hwmsdk.applicationdi.MmrHMELogger;
import com.huawei.hwmsdk.applicationdi.MobileMcuHMELogger;
import com.huawei.hwmsdk.applicationdi.SmartRoomsMcuHMELogger;
import com.huawei.hwmsdk.common.NetworkObserver;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ClientType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateJsonCallback;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.result.AndroidAppAbilityPrivate;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;
import com.huawei.hwrouter.audiorouter.AudioRouterChangeReceiver;
import com.huawei.hwrouter.audiorouter.HWAudioManager;
import com.huawei.hwrouter.audiorouter.IAudioRouterEventListener;
import com.huawei.imsdk.HwMClient;
import com.huawei.media.audio.AudioDeviceAndroid;
import com.huawei.media.data.OnLogPrintUIListener;
import com.huawei.media.data.TupLogUtil;

import confsdk.TupCallManager;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkPreInit {
    /**
     * Preference key read by buildInitParam from the "mjet_preferences" store to fill the channel
     * partner, with an empty string when absent.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";

    private static final String TAG = SdkPreInit.class.getSimpleName();

    /**
     * Set by sdkPreInit right after the application is stored, so any later call stops at its
     * first check.
     */
    private boolean isInit;
    /**
     * Derived in sdkPreInit from the app id and screen type. buildInitParam and getCfgClientType
     * read it, so it must be set before buildInitParam runs.
     */
    private ClientType mClientType;
    /**
     * File name hasRtcLib looks for inside the APK. loadSdkLibrary loads the same library by its
     * short name, because System.loadLibrary adds the lib prefix and .so suffix itself.
     */
    private static final String RTC_LIB_NAME = "libmmr_sdk_platform_cpp.so";

    /**
     * Private, so the holder's single instance is the only one.
     */
    private SdkPreInit() {
        this.isInit = false;
        HCLog.i(TAG, " new SdkPreInit " + this);
    }

    /**
     * Null until sdkPreInit stores it.
     */
    private Application mApplication;

    /**
     * Holder idiom: the JVM initializes SdkPreInitHolder on first access, so the instance is
     * created lazily and exactly once under class-initialization locking.
     */
    public static SdkPreInit getInstance() {
        return SdkPreInit.SdkPreInitHolder.INSTANCE;
    }

    /**
     * 初始化IM SDK
     *
     * @param application application
     * @param param param
     */
    private static void initImSdk(Application application, AppInfoParam param) {
        HCLog.i(TAG, " start initImSdk ");
        // Skips the chat SDK entirely when TupConfig reports that conference chat is not needed.
        // Its cost slot then records almost nothing.
        if (!TupConfig.isNeedConfChat()) {
            HCLog.i(TAG, " no need conf chat ");
            return;
        }
        // The chat SDK log goes to ecs.txt inside the log folder, e.g. a log folder /a/files gives
        // /a/files/ecs.txt.
        boolean isSuccess = HwMClient.getInstance().hwMInit(application, 4,
                param.getLogFolderPath() + "/ecs.txt", false, 100);
        HCLog.i(TAG, " end initImSdk isSuccess: " + isSuccess);
    }

    private void loadSdkLibrary(Application application) {
        HCLog.i(TAG, "start loadSdkLibrary ");
        // Picks one of two library layouts. The old layout loads three libraries, plus TupConf
        // when screen share is enabled. The new layout loads two. initMediaEngine checks the same
        // isUseOldSo flag, so both must agree.
        if (SoInitUtils.isUseOldSo(application)) {
            System.loadLibrary("hwm_utils");
            System.loadLibrary("hwm_login");
            System.loadLibrary("hwm_conf");
            if (TupConfig.isNeedScreenShare()) {
                HCLog.i(TAG, " load TupConf lib start ");
                System.loadLibrary("TupConf");
                HCLog.i(TAG, " load TupConf lib end ");
            }
        } else {
            System.loadLibrary("hwm_sdk_ext");
            System.loadLibrary("mmr_sdk_platform_cpp");
        }
        HCLog.i(TAG, "end loadSdkLibrary ");
    }

    /**
     * Opens the installed APK at sourceDir as a zip and checks only the armeabi-v7a and arm64-v8a
     * folders for the rtc library.
     */
    private boolean hasRtcLib(Application application) {
        ApplicationInfo applicationInfo = application.getApplicationInfo();
        // 打开或关闭apk失败时视为不包含rtc库
        try (ZipFile zipFile = new ZipFile(applicationInfo.sourceDir)) {
            boolean hasLib = zipFile.getEntry("lib/armeabi-v7a/" + RTC_LIB_NAME) != null ||
                zipFile.getEntry("lib/arm64-v8a/" + RTC_LIB_NAME) != null;
            return hasLib;
        } catch (IOException e) {
            HCLog.e(TAG, e.getMessage());
        }
        // Reached only after an IOException. try-with-resources has already closed the zip on both
        // paths.
        return false;
    }

    private void initMediaEngine(Application application) {
        HCLog.i(TAG, "start initMediaEngine ");
        // Loggers are installed first, before the render mode switch or TupCallManager creation in
        // this method.
        injectHmeLog();
        RenderManager.getIns().switchRenderMode(TupConfig.isIsEnableVO(), TupConfig.isIsEnableLocalVO(), application);
        // Selects the audio device JNI type: 0 when the APK contains the rtc library, 1 otherwise.
        if (hasRtcLib(application)) {
            AudioDeviceAndroid.setJniType(0);
        } else {
            HCLog.i(TAG, "no rtc lib, do not init rtc");
            AudioDeviceAndroid.setJniType(1);
        }
        TupCallManager manager = new TupCallManager(application);
        // With the old library layout, the manager only loads the TE library before
        // setAndroidObjects is called.
        if (SoInitUtils.isUseOldSo(application)) {
            manager.onlyLoadLibForTE();
        }
        manager.setAndroidObjects();
        AudioDeviceAndroid.setContext(application);
        HCLog.i(TAG, "end initMediaEngine ");
    }

    /**
     * Each of the three video packages has its own LogUtils, so each gets its own logger.
     */
    private void injectHmeLog() {
        injectMobileMcuHmeLog();
        injectSmartRoomsMcuHmeLog();
        injectMmrHmeLog();
    }

    private void injectSmartRoomsMcuHmeLog() {
        com.huawei.media.oldvideo.LogUtils.setLogger(new SmartRoomsMcuHMELogger());
    }

    private void injectMmrHmeLog() {
        com.huawei.media.video.LogUtils.setLogger(new MmrHMELogger());
    }

    private void injectMobileMcuHmeLog() {
        com.huawei.media.mcuvideo.LogUtils.setLogger(new MobileMcuHMELogger());
    }

    private void initPlatformType(Application application) {
        /*
         如果该平板为Matex大屏设备，证明当前处于展开状态，若该平板为Matex小屏设备，证明当前处于折叠状态
         独立形态或PC模式直接使用，不管折叠展开
         */
        if (LayoutUtil.isMatex()) {
            // On a Matex device, the large screen counts as unfolded and the small screen as
            // folded. Other devices never get a folded state set.
            if (LayoutUtil.isMatexLargeScreen(application)) {
                HCLog.i(TAG, "initConfSdk setDevFoldedState 0");
                PrivateNativeSDK.getPrivateDeviceMgrApi()
                        .setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                HCLog.i(TAG, "initConfSdk setDevFoldedState 1");
                PrivateNativeSDK.getPrivateDeviceMgrApi()
                        .setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_FOLDED);
            }
        }
        // Runs whether or not the device is a Matex, and after initPrivate, which already received
        // getTerminalType's value in its init parameter.
        if (LayoutUtil.isUsePcfreeform(application)) {
            PrivateNativeSDK.getPrivateDeviceMgrApi().setTerminalType("android_pc_freeform");
        }
    }

    public boolean isInit() {
        return isInit;
    }

    void sdkPreInit(Application application, AppInfoParam param) {
        // Repeat calls only log and return. The null check on application comes after this guard.
        if (isInit) {
            HCLog.i(TAG, " sdkPreInit already init ");
            return;
        }
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }
        // Both folders default to the app's files directory when the caller leaves them null.
        if (param.getLogFolderPath() == null) {
            param.setLogFolderPath(FileUtil.getFileDirPath(application));
        }
        if (param.getUserDataFolderPath() == null) {
            param.setUserDataFolderPath(FileUtil.getFileDirPath(application));
        }
        // Each Foundation handler is installed only if absent, so handlers set earlier by the host
        // app are kept. The defaults write into the log folder, which is why the paths are filled
        // in first.
        if (Foundation.getJavaLoggerHandler() == null) {
            Foundation.setJavaLoggerHandler(new DefaultJavaLoggerHandler(param.getLogFolderPath()));
        }
        if (Foundation.getThreadHandle() == null) {
            // The thread handle set here is also the one addInitUt uses for the upload.
            Foundation.setThreadHandle(new DefaultThreadpoolHandle());
        }
        if (Foundation.getLogger() == null) {
            Foundation.setLogger(new DefaultLoggerHandle(param.getLogFolderPath()));
        }
        HCLog.i(TAG, " start sdkPreInit ");
        // Runs before buildInitParam and onAudioRouterCheckPermission, which both call
        // Utils.getApp().
        Utils.init(application);
        ConfMsgHandler.getInstance().initUiRes();

        this.mApplication = application;
        this.isInit = true;

        // Must run before buildInitParam, which reads mClientType directly and through
        // getCfgClientType.
        ClientType clientType = getClientType(application, param.getAppId());
        setClientType(clientType);
        // Slot order: 0 KMC copy, 1 library load, 2 engine init, 3 initPrivate, 4 audio
        // auto-router switch, 5 chat SDK, 6 dynamic model. Each slot holds a wall-clock difference
        // in milliseconds, and addInitUt reads the same indices.
        long[] initCosts = new long[7];
        long copyCosts = System.currentTimeMillis();
        copyKmcFile(application);
        initCosts[0] = System.currentTimeMillis() - copyCosts;
        long loadTime = System.currentTimeMillis();
        loadSdkLibrary(application);
        initCosts[1] = System.currentTimeMillis() - loadTime;
        long initEngineCosts = System.currentTimeMillis();
        initMediaEngine(application);
        initCosts[2] = System.currentTimeMillis() - initEngineCosts;
        // Data conference logs go into a "dataconf" subfolder, e.g. /a/files becomes
        // /a/files/dataconf.
        ConfConfig.setDataConfLogPath(param.getLogFolderPath() + "/dataconf");
        HCLog.i(TAG, "start sdk init ");
        // init sdk
        AndroidAppInfoParamPrivate aaipp = buildInitParam(application, param);
        // Only the native initPrivate call is timed; building the parameter object is not.
        long initTime = System.currentTimeMillis();
        PrivateNativeSDK.initPrivate(aaipp);
        initCosts[3] = System.currentTimeMillis() - initTime;
        // init 通用回调
        PrivateNativeSDK.addPrivateJsonCallback(new IHwmPrivateJsonCallback() {
            @Override
            public void notifyMsgFunPtr(int message, String msg) {
                // Forwards every private JSON notification's message id and payload unchanged.
                // This callback is registered only after initPrivate.
                TupCallbackManager.getInstance().trigeCallback(message, msg);
            }
        });
        HCLog.i(TAG, "end sdk init ");
        // 初始化平台类型
        initPlatformType(application);
        long routeCost = System.currentTimeMillis();
        // Native automatic routing is switched off. Route changes instead reach the native side
        // through the listener installed by initAudioManager.
        PrivateNativeSDK.getPrivateDeviceMgrApi().switchAudioAutoRouter(false);
        initCosts[4] = System.currentTimeMillis() - routeCost;
        initAudioManager(application);
        // 注入AV的UI日志
        injectDataConfLog();

        // 注册网络变化监听
        PrivateNativeSDK.getPrivateNetworkApi().setLocalIp(NetworkUtils.getIpAddress(application));
        // The current local IP is pushed once before change monitoring starts.
        registerNetworkChangeReceiver(application);

        long imCosts = System.currentTimeMillis();
        initImSdk(application, param);
        initCosts[5] = System.currentTimeMillis() - imCosts;

        // 动态模型初始化
        long dynamicCosts = System.currentTimeMillis();
        DynamicModelManager.getInstance().init();
        initCosts[6] = System.currentTimeMillis() - dynamicCosts;

        HCLog.i(TAG, " end sdkPreInit ");
        addInitUt(initCosts);
    }

    private void addInitUt(long[] initCosts) {
        // The upload runs on the Foundation thread handle, off the caller's thread. The lambda
        // reads initCosts, which sdkPreInit no longer changes after this call.
        Foundation.getThreadHandle().start(() -> {
            UtilSpecialParam upload = new UtilSpecialParam();
            upload.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
            upload.setArg1("ut_event_biz_api");
            upload.setArg2("ut_event_common_android_native_sdk_init");
            JSONObject argsJson = new JSONObject();
            // If a put fails, the error is logged and the JSON holds only the keys added so far,
            // which are still uploaded.
            try {
                argsJson.put("copyKmc", initCosts[0]);
                argsJson.put("loadLib", initCosts[1]);
                argsJson.put("initEngine", initCosts[2]);
                argsJson.put("sdkInitPrivate", initCosts[3]);
                argsJson.put("switchAudioAutoRouter", initCosts[4]);
                argsJson.put("initImSdk", initCosts[5]);
                argsJson.put("initDynamicModel", initCosts[6]);
            } catch (JSONException e) {
                HCLog.e(TAG, "[addInitUt] json exception");
            }
            upload.setArgs(argsJson.toString());
            PrivateNativeSDK.getPrivateUtilsApi().addUserTrack(upload);
        });
    }


    /**
     * 注入AV的UI日志
     */
    private void injectDataConfLog() {
        // Debug lines are dropped. Info, error and warning lines are relogged under this class's
        // tag, with the original tag inside the message.
        TupLogUtil.getInstance().setLogPrintListener(new OnLogPrintUIListener() {
            @Override
            public void i(String tag, String sb) {
                HCLog.i(TAG, "callback log " + tag + " : " + sb);
            }

            @Override
            public void d(String tag, String sb) {
            }

            @Override
            public void e(String tag, String sb) {
                HCLog.e(TAG, "callback log " + tag + " : " + sb);
            }

            @Override
            public void w(String tag, String sb) {
                HCLog.w(TAG, "callback log " + tag + " : " + sb);
            }
        });
    }


    /**
     * TV and smart-rooms clients get their own config strings. Phone and tablet types share the
     * default.
     */
    private String getCfgClientType() {
        if (mClientType == ClientType.CLIENT_TV) {
            return "huawei-vision";
        } else if (mClientType == ClientType.CLIENT_SAMRTROOMS) {
            return "cloudlink-smartrooms-android";
        } else {
            return "cloudlink-android";
        }
    }

    /**
     * Checked in priority order. A tablet using the smart-rooms app id is classed as smart rooms,
     * and a null app id falls through to the tablet check.
     */
    private ClientType getClientType(Application application, String appId) {
        if ("Huawei Meeting TV".equals(appId)) {
            return ClientType.CLIENT_TV;
        }

        if ("HUAWEI CLOUD Meeting SmartRooms".equals(appId)) {
            return ClientType.CLIENT_SAMRTROOMS;
        }

        if (LayoutUtil.isTablet(application)) {
            return ClientType.CLIENT_ANDROID_PAD;
        }

        return ClientType.CLIENT_ANDROID;
    }

    private AndroidAppInfoParamPrivate buildInitParam(Application application, AppInfoParam param) {
        AndroidAppInfoParamPrivate appInfo = new AndroidAppInfoParamPrivate();
        // A null app id falls back to Foundation's app id here. getClientType and the WeLink flag
        // still see the raw null, which gives a phone or tablet type and false.
        if (param.getAppId() == null) {
            appInfo.setAppId(Foundation.getAppid());
        } else {
            appInfo.setAppId(param.getAppId());
        }
        // An empty or null Foundation version becomes "99.99.99".
        appInfo.setAppVersion(TextUtils.isEmpty(Foundation.getVersion()) ? "99.99.99" : Foundation.getVersion());
        appInfo.setDeviceModel(Build.MODEL);
        appInfo.setOsName("android");
        appInfo.setClientType(mClientType);
        appInfo.setIsWelink("WeLink Meeting".equals(param.getAppId()));
        appInfo.setTerminalType(getTerminalType(application));
        appInfo.setCfgClientType(getCfgClientType());
        appInfo.setDeviceLevel(
                DevicePerformanceLevel
                        .enumOf(DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(application)));
        AndroidAppAbilityPrivate abilityPrivate = new AndroidAppAbilityPrivate();
        // Pair server and HD SVC support are enabled only for the smart-rooms client type.
        abilityPrivate.setSupportPairServer(appInfo.getClientType() == ClientType.CLIENT_SAMRTROOMS);
        abilityPrivate.setSupportHdSvc(appInfo.getClientType() == ClientType.CLIENT_SAMRTROOMS);
        abilityPrivate.setIdeaHubCodeTableType(TupConfig.getAndroidAppIdeaHubCodeTableType());
        appInfo.setAndroidAbility(abilityPrivate);
        HCLog.i(TAG, " buildInitParam isSupportPairServer: " + abilityPrivate.getSupportPairServer());
        appInfo.setEnableExternalCapture(TupConfig.isIsEnableExternalCapture());
        appInfo.setBsmoudlePath(DynamicModelManager.getVirtualBackgroundModelPath());
        // The MMR plugin model path is set only when its asset folder exists; otherwise it stays
        // unset.
        if (FileUtil.checkAssetFolderExist(application, USGDynamicModelEnum.VIRTUAL_BACKGROUND_MMR.getName())) {
            appInfo.setVirtualBackgroundPluginModelPath(DynamicModelManager.getMMRVirtualBackgroundModelPath());
        }
        appInfo.setUserDataFolderPath(param.getUserDataFolderPath());
        appInfo.setLogFolderPath(param.getLogFolderPath());
        appInfo.setRingFolderPath(param.getRingFolderPath());
        appInfo.setDefaultAvatarFilePath(param.getDefaultAvatarFilePath());
        appInfo.setChannelPartner(PreferenceUtils.read("mjet_preferences", CHANNEL_ID, "", Utils.getApp()));
        appInfo.setLogKeepDays(Foundation.getLogKeepDays());
        return appInfo;
    }

    private void initAudioManager(Application application) {
        HCLog.i(TAG, "start hwAudioManager");
        // Set before init, so logging from init itself goes through AudioRouterLogger.
        HWAudioManager.getInstance().setLogger(new AudioRouterLogger());
        // A RuntimeException here is only logged. If init throws, neither listener is added and
        // sdkPreInit carries on.
        try {
            HWAudioManager
                    .getInstance()
                    .init(application, 0xFFFFFFFF);
            HWAudioManager.getInstance().addRouterChangeListener(new AudioRouterChangeReceiver() {
                @Override
                public void onAudioRouterChanged(int curRoute) {
                    // The native device API is updated before the Java device callbacks are
                    // notified.
                    PrivateNativeSDK.getPrivateDeviceMgrApi().setAudioRouteMode(AudioRouteType.enumOf(curRoute));
                    notifyAudioRouterChanged(curRoute);
                }
            });
            HWAudioManager.getInstance().addPermissionListener(new IAudioRouterEventListener() {
                @Override
                public void checkUserPermission(String permission) {
                    onAudioRouterCheckPermission(permission);
                }
            });
        } catch (RuntimeException e) {
            HCLog.e(TAG, "initAudioManager : " + e.toString());
        }

        HCLog.i(TAG, "end hwAudioManager");
    }

    private void onAudioRouterCheckPermission(String permission) {
        // Checks the permission for this process's own pid and uid.
        int source = Utils
                .getApp()
                .checkPermission(permission, android.os.Process.myPid(),
                        android.os.Process.myUid());
        if (source == PackageManager.PERMISSION_GRANTED) {
            HWAudioManager.getInstance().onUserPermissionCheck(permission,
                    PackageManager.PERMISSION_GRANTED);
            return;
        }
        // Sticky posting keeps the event, so a subscriber that registers later still receives the
        // request. The granted path answers the audio manager immediately instead.
        EventBus.getDefault().postSticky(new AudioRouterRequestPermissionEvent(permission));
    }

    private void notifyAudioRouterChanged(int curRoute) {
        // Reads NativeSDK's public device-callback list. A null or empty list returns without
        // logging.
        List<IHwmConfDeviceNotifyCallback> callbacks = NativeSDK
                .getDeviceMgrApi().mConfDeviceNotifyCallbacks;
        if (null == callbacks || callbacks.isEmpty()) {
            return;
        }
        HCLog.i(TAG, " onAudioRouterChanged curRoute: " + curRoute);
        for (IHwmConfDeviceNotifyCallback callback : callbacks) {
            callback.onAudioRouteChanged(AudioRouteType.enumOf(curRoute));
        }
    }

    private void registerNetworkChangeReceiver(Application application) {
        HCLog.i(TAG, "start registerNetworkChangeReceiver");
        NetworkChangeReceiver.registerObserver(NetworkObserver.getInstance(application));
        // API levels above 29 register a network callback. Level 29 and below fall back to a
        // broadcast receiver.
        if (Build.VERSION.SDK_INT > 29) {
            NetworkChangeReceiver.registerNetworkCallback(application);
        } else {
            NetworkChangeReceiver.registerReceiver(application);
        }
        HCLog.i(TAG, "end registerNetworkChangeReceiver");
    }

    private void copyKmcFile(Application application) {
        // The KMC file always goes to the app files directory, never the caller-supplied user data
        // folder.
        AssetsUtil.copyKmcFile(application, FileUtil.getFileDirPath(application));
    }

    private String getTerminalType(Application application) {
        String type = TupConfig.getTvTerminalType();
        // "android_smart" from TupConfig is kept as is. Otherwise Matex wins over TV detection,
        // e.g. a configured "android_box" on a Matex device yields "android_matex".
        if (!"android_smart".equals(type)) {
            if (LayoutUtil.isMatex()) {
                type = "android_matex";
            } else if (LayoutUtil.isTVScreen(application) || "android_box".equals(TupConfig
                    .getTvTerminalType())) {
                type = "android_box";
            } else {
                type = "android";
            }
        }
        HCLog.i(TAG, " getTerminalType type: " + type);
        return type;
    }

    public Application getApplication() {
        return mApplication;
    }

    public ClientType getClientType() {
        return mClientType;
    }

    private void setClientType(ClientType clientType) {
        this.mClientType = clientType;
    }


    private static class SdkPreInitHolder {
        /**
         * The lint warning is suppressed because the singleton keeps an Application reference,
         * which lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        private static final SdkPreInit INSTANCE = new SdkPreInit();
    }
}
