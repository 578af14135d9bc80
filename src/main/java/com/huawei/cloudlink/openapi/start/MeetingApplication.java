package com.huawei.cloudlink.openapi.start;

import android.app.Application;
import android.content.res.Configuration;

import com.huawei.cloudlink.applicationdi.ConfigChangeCallback;
import com.huawei.cloudlink.applicationdi.LoginStateCallback;
import com.huawei.cloudlink.applicationdi.SiteInfoNotifyCallback;
import com.huawei.cloudlink.applicationdi.UTHandle;
import com.huawei.cloudlink.applicationdi.UtUiHookListener;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.ICloudLinkOpenApi;
import com.huawei.cloudlink.openapi.api.impl.CloudLinkOpenApiImpl;
import com.huawei.cloudlink.openapi.dependency.ScreenShareNotificationHandler;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmconf.presentation.presenter.ConfCtrlObserver;
import com.huawei.hwmconf.presentation.presenter.ConfStateObserver;
import com.huawei.hwmconf.presentation.presenter.DeviceObserver;
import com.huawei.hwmconf.presentation.util.ArUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.foregroundservice.HWNotificationManager;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.applicationdi.DefaultJavaLoggerHandler;
import com.huawei.hwmsdk.applicationdi.DefaultLoggerHandle;
import com.huawei.hwmsdk.applicationdi.DefaultThreadpoolHandle;
import com.huawei.hwmsdk.model.param.AppInfoParam;

import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The program's Application: sets the foundation, the meeting SDK, its callbacks, the observers
 * and the open API going when the process starts.
 */
public class MeetingApplication extends Application {
    private static final String TAG = "MeetingApplication";

    private static MeetingApplication instance;

    /**
     * The SDK and its callbacks live as long as the process, as the SDK's own init does.
     */
    private static boolean isSdkCallbacksRegistered;

    private ICloudLinkOpenApi openApi;

    /** The app's locale, to tell a change of language from the other configuration changes. */
    private Locale locale;

    public static MeetingApplication getInstance() {
        return instance;
    }

    public ICloudLinkOpenApi getOpenApi() {
        return openApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locale = LanguageUtil.getSelectedLocale(this);
        Utils.init(this);
        startCloud();
        HCActivityManager.getInstance().init(this);
        String dataPath = getFilesDir().getAbsolutePath();
        String logPath = dataPath + "/log";
        Foundation.init(null, new DefaultLoggerHandle(logPath), new DefaultThreadpoolHandle(), null, null, null,
            new DefaultJavaLoggerHandler(logPath), null, new UTHandle());
        // The App ID of this app at the meeting cloud: the SDK's init and the App ID log-in read it.
        Foundation.setAppid(getPackageName());
        HWNotificationManager.initChannels(this);
        TupConfig.setScreenShareNotificationHandle(new ScreenShareNotificationHandler());
        NativeSDK.init(this, new AppInfoParam().setAppId(getPackageName()).setUserDataFolderPath(dataPath)
            .setLogFolderPath(logPath));
        UiHook.aspectOf().setUiHookListener(new UtUiHookListener(Foundation.getUTHandle()));
        // AR assistance is offered where the AR SDK is in the package.
        PreferenceUtils.save("mjet_preferences", ArUtil.AR_ASSIST_SUPPORT, ArUtil.hasLoadAr(), this);
        openApi = new CloudLinkOpenApiImpl(this);
        if (isSdkCallbacksRegistered) {
            return;
        }
        isSdkCallbacksRegistered = true;

        NativeSDK.getLoginApi().addLoginNotifyCallback(new LoginStateCallback());
        PrivateNativeSDK.getPrivateLoginApi().addPrivateLoginNotifyCallback(new ConfigChangeCallback(this));
        PrivateNativeSDK.getPrivateConfMgrApi().addPrivateConfMgrNotifyCallback(new SiteInfoNotifyCallback());
        ConfStateObserver.getInstance();
        ConfCtrlObserver.getInstance();
        DeviceObserver.getInstance();
    }

    /**
     * A new locale is posted sticky, so the screen-share toolbar and notification re-read their
     * texts, also when they start later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale newLocale = LanguageUtil.getSelectedLocale(this);
        if (!newLocale.equals(locale)) {
            locale = newLocale;
            EventBus.getDefault().postSticky(new LanguageChangeEvent());
        }
    }

    /**
     * The meeting cloud here is the local stand-in of stubs/: start it and point the server-address
     * setting at it, before anything reads the setting.
     */
    private void startCloud() {
        try {
            RestStubServer server = RestStubServer.start(0);
            HWMSdk.getSdkConfig().setServerAddress(server.getAddress())
                .setServerPort(String.valueOf(server.getPort()));
        } catch (IOException e) {
            HCLog.e(TAG, "cloud stand-in failed to start: " + e.getMessage());
        }
    }
}
