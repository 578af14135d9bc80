package com.huawei.cloudlink.tup;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;

/**
 * State checks of the meeting engine around joins and screen changes.
 */
public final class TupManager {
    private static final String TAG = TupManager.class.getSimpleName();

    private static final TupManager INSTANCE = new TupManager();

    private TupManager() {
    }

    public static TupManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the SDK was initialised at start; logs an error otherwise.
     */
    public boolean checkInit() {
        boolean isInit = SdkPreInit.getInstance().isInit();
        if (!isInit) {
            HCLog.e(TAG, "meeting SDK not initialised, the app must init it at start");
        }
        return isInit;
    }

    /**
     * Tells the engine again whether a foldable device is folded and whether the app runs in a
     * PC free-form window (both may have changed since start).
     */
    public void resetPlatformType() {
        if (!checkInit()) {
            return;
        }
        if (LayoutUtil.isMatex()) {
            DeviceFoldedStateType state = LayoutUtil.isMatexLargeScreen(Utils.getApp())
                    ? DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED
                    : DeviceFoldedStateType.DEVICE_FOLDED_STATE_FOLDED;
            HCLog.i(TAG, "resetPlatformType folded state " + state);
            PrivateNativeSDK.getPrivateDeviceMgrApi().setDeviceFoldedState(state);
        }
        if (LayoutUtil.isUsePcfreeform(Utils.getApp())) {
            PrivateNativeSDK.getPrivateDeviceMgrApi().setTerminalType("android_pc_freeform");
        }
    }
}
