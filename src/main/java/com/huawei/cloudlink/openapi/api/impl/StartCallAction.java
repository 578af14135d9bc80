/*
 * Checks the request, refuses it while a meeting or call runs, and asks the private call API to
 * call the number. Success tells the caller and then opens the call screen on the main thread.
 * Every failure goes through fail.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Calls a number and opens the call screen.
 */
@OpenSdkClass(name = "StartCallAction")
public class StartCallAction implements IAction {
    private static final String TAG = StartCallAction.class.getSimpleName();

    private final CallParam callParam;

    private final HwmCancelableCallBack<Void> callback;

    public StartCallAction(CallParam callParam, HwmCancelableCallBack<Void> callback) {
        this.callParam = callParam;
        this.callback = callback;
    }

    public void startCall() {
        // A null request, or a null or empty number, is refused first, before the meeting and call
        // state is checked.
        if (callParam == null || TextUtils.isEmpty(callParam.getNumber())) {
            fail(SDKERR.UISDK_API_INVALID_PARAMETERS);
            return;
        }
        if (NativeSDK.getConfMgrApi().isInConf() || PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            HCLog.i(TAG, "start call failed since conf or call has existed");
            fail(SDKERR.UISDK_COMMON_ERROR);
            return;
        }
        // Read once so that the call placed and the call screen opened agree on video or audio.
        boolean isVideo = callParam.isVideo();
        PrivateNativeSDK.getPrivateCallApi().startCall(callParam.getNumber(), isVideo, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "startCall success");
                // The caller hears of success before the call screen opens.
                HwmContext.getInstance().runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    ConfRouter.actionStartCall(isVideo);
                });
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, "startCall failed " + error);
                fail(error);
            }
        });
    }

    /**
     * Runs the caller's failure on the main thread with the SDK error's code and description;
     * nothing happens without a callback.
     */
    private void fail(SDKERR error) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> callback.onFailed(error.getValue(), error.getDescription()));
        }
    }
}
