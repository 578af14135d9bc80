package com.huawei.hwmsdk;

import android.app.Application;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.param.AppInfoParam;

/**
 * Entry of the meeting SDK: its one-time initialisation and the Java front end of each native
 * API. A front end is created on first use and registers its native callback objects then.
 */
public final class NativeSDK {
    private static final String TAG = "NativeSDK";

    private static IConfState confStateApi;
    private static IConfCtrl confCtrlApi;
    private static IConfMgr confMgrApi;
    private static IDeviceMgr deviceMgrApi;
    private static IConfShare confShareApi;
    private static ILogin loginApi;
    private static INetwork networkApi;
    private static IRender renderApi;

    private NativeSDK() {
    }

    /**
     * Initialises the SDK for the application (SdkPreInit: loggers, native libraries, media
     * engine, native SDK, audio router, network observer, IM). Later calls do nothing.
     */
    public static void init(Application application, AppInfoParam param) {
        HCLog.i(TAG, " init ");
        SdkPreInit.getInstance().sdkPreInit(application, param);
    }

    public static synchronized IConfState getConfStateApi() {
        if (confStateApi == null) {
            confStateApi = new IConfState(1);
        }
        return confStateApi;
    }

    public static synchronized IConfCtrl getConfCtrlApi() {
        if (confCtrlApi == null) {
            confCtrlApi = new IConfCtrl(2);
        }
        return confCtrlApi;
    }

    public static synchronized IConfMgr getConfMgrApi() {
        if (confMgrApi == null) {
            confMgrApi = new IConfMgr(3);
        }
        return confMgrApi;
    }

    public static synchronized IDeviceMgr getDeviceMgrApi() {
        if (deviceMgrApi == null) {
            deviceMgrApi = new IDeviceMgr(4);
        }
        return deviceMgrApi;
    }

    public static synchronized IConfShare getConfShareApi() {
        if (confShareApi == null) {
            confShareApi = new IConfShare(5);
        }
        return confShareApi;
    }

    public static synchronized ILogin getLoginApi() {
        if (loginApi == null) {
            loginApi = new ILogin(6);
        }
        return loginApi;
    }

    public static synchronized INetwork getNetworkApi() {
        if (networkApi == null) {
            networkApi = new INetwork(7);
        }
        return networkApi;
    }

    public static synchronized IRender getRenderApi() {
        if (renderApi == null) {
            renderApi = new IRender(8);
        }
        return renderApi;
    }
}
