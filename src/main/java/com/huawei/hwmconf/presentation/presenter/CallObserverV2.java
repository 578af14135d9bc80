package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

/**
 * Call events that need the user once the call screen is back in front.
 */
public final class CallObserverV2 {
    private static final String TAG = CallObserverV2.class.getSimpleName();

    private CallObserverV2() {
    }

    /**
     * The peer asked to turn the call into a video call while the call was minimised: asks the
     * user; accepting turns the camera on. Either answer clears the pending prompt.
     */
    public static void handleAddVideoRequest() {
        HCLog.i(TAG, "handleAddVideoRequest");
        ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(null,
            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_add_video_request),
            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
            (dialog, button, which) -> FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0),
            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_accept),
            (dialog, button, which) -> {
                FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0);
                HCLog.i(TAG, "accept add video, open camera: " + NativeSDK.getDeviceMgrApi().openCamera(true));
            },
            HCActivityManager.getInstance().getCurActivity());
    }
}
