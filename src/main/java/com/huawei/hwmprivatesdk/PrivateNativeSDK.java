/*
 * Static entry to the private native SDK. initPrivate passes only the app ID from the app
 * description to the native init, logs the native result, then maps it to SDKERR. Each getter
 * creates its front end on its first call under the class lock and returns that same object
 * afterwards. As a result, each front end's constructor, with any native notify-callback
 * registration it does, runs once through these getters. The numbers 101 to 110 passed to the
 * constructors differ for each front end and are handed on as the nativePointer argument.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmPrivateSdk;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateJsonCallback;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;

/**
 * Entry of the private part of the meeting SDK: the native initialisation (run by SdkPreInit)
 * and the Java front end of each private native API, created on first use.
 */
public final class PrivateNativeSDK {
    private static final String TAG = "PrivateNativeSDK";

    /**
     * Set lazily by the synchronized getters below and never reset, so each field holds at most
     * one instance for the life of the process.
     */
    private static IPrivateCall privateCallApi;
    private static IPrivateConfState privateConfStateApi;
    private static IPrivateConfMgr privateConfMgrApi;
    private static IPrivateConfCtrl privateConfCtrlApi;
    private static IPrivateConfShare privateConfShareApi;
    private static IPrivateLogin privateLoginApi;
    private static IPrivateUtils privateUtilsApi;
    private static IPrivateConfArAssist privateConfArAssistApi;
    private static IPrivateDeviceMgr privateDeviceMgrApi;
    private static IPrivateNetwork privateNetworkApi;

    private PrivateNativeSDK() {
    }

    /**
     * Initialises the native SDK with the app's description; a second call is refused.
     */
    public static SDKERR initPrivate(AndroidAppInfoParamPrivate appInfo) {
        // A null appInfo sends null to the native init rather than failing here; whatever the
        // native side returns decides the SDKERR.
        int ret = IHwmPrivateSdk.getInstance().init(appInfo == null ? null : appInfo.getAppId());
        HCLog.i(TAG, " initPrivate ret: " + ret);
        return SDKERR.enumOf(ret);
    }

    /**
     * The callback goes straight to the native SDK; no list in this class keeps it.
     */
    public static void addPrivateJsonCallback(IHwmPrivateJsonCallback callback) {
        IHwmPrivateSdk.getInstance().addPrivateJsonCallback(callback);
    }

    /**
     * Synchronized on the class, so two threads asking at once still get one IPrivateCall and one
     * native callback registration.
     */
    public static synchronized IPrivateCall getPrivateCallApi() {
        if (privateCallApi == null) {
            privateCallApi = new IPrivateCall(101);
        }
        return privateCallApi;
    }

    public static synchronized IPrivateConfState getPrivateConfStateApi() {
        if (privateConfStateApi == null) {
            privateConfStateApi = new IPrivateConfState(102);
        }
        return privateConfStateApi;
    }

    public static synchronized IPrivateConfMgr getPrivateConfMgrApi() {
        if (privateConfMgrApi == null) {
            privateConfMgrApi = new IPrivateConfMgr(103);
        }
        return privateConfMgrApi;
    }

    public static synchronized IPrivateConfCtrl getPrivateConfCtrlApi() {
        if (privateConfCtrlApi == null) {
            privateConfCtrlApi = new IPrivateConfCtrl(104);
        }
        return privateConfCtrlApi;
    }

    public static synchronized IPrivateConfShare getPrivateConfShareApi() {
        if (privateConfShareApi == null) {
            privateConfShareApi = new IPrivateConfShare(105);
        }
        return privateConfShareApi;
    }

    public static synchronized IPrivateLogin getPrivateLoginApi() {
        if (privateLoginApi == null) {
            privateLoginApi = new IPrivateLogin(106);
        }
        return privateLoginApi;
    }

    public static synchronized IPrivateUtils getPrivateUtilsApi() {
        if (privateUtilsApi == null) {
            privateUtilsApi = new IPrivateUtils(107);
        }
        return privateUtilsApi;
    }

    public static synchronized IPrivateConfArAssist getPrivateConfArAssistApi() {
        if (privateConfArAssistApi == null) {
            privateConfArAssistApi = new IPrivateConfArAssist(108);
        }
        return privateConfArAssistApi;
    }

    public static synchronized IPrivateDeviceMgr getPrivateDeviceMgrApi() {
        if (privateDeviceMgrApi == null) {
            privateDeviceMgrApi = new IPrivateDeviceMgr(109);
        }
        return privateDeviceMgrApi;
    }

    public static synchronized IPrivateNetwork getPrivateNetworkApi() {
        if (privateNetworkApi == null) {
            privateNetworkApi = new IPrivateNetwork(110);
        }
        return privateNetworkApi;
    }
}
