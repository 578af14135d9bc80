/*
 * Validates the request, builds the native SDK's join-by-ID parameters and asks the conference
 * manager to join. The checks run in order, an existing meeting or call first and then the meeting
 * ID, and the first that fails ends the request through fail. On success the caller is told and
 * the meeting screen opens, both on the main thread. On failure the caller is always told, and a
 * conflict with a running meeting-room meeting is also passed on.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmconf.presentation.presenter.JoinConfHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

/**
 * Joins a meeting by its ID and password, then opens the meeting screen. A running meeting of
 * the same meeting room (CMS_ONLINE_CONF_IN_COMMUNAL) goes to the conflict handling of
 * JoinConfHelper.
 */
@OpenSdkClass(name = "JoinConfAction")
public class JoinConfAction implements IAction {
    private static final String TAG = JoinConfAction.class.getSimpleName();

    private final JoinConfParam joinConfParam;

    private final HwmCancelableCallBack<Void> callback;

    public JoinConfAction(JoinConfParam joinConfParam, HwmCancelableCallBack<Void> callback) {
        this.joinConfParam = joinConfParam;
        this.callback = callback;
    }

    public void joinConf() {
        // This check comes before the ID check, so while a meeting or call runs even a bad ID gets
        // UISDK_COMMON_ERROR.
        if (NativeSDK.getConfMgrApi().isInConf() || PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            HCLog.i(TAG, "join conf failed since conf or call has existed");
            fail(SDKERR.UISDK_COMMON_ERROR.getValue(), "conf or call has existed");
            return;
        }
        String confId = joinConfParam.getConfId();
        // An empty or null ID is refused, as is any ID that StringUtil.onlyContainNum rejects, and
        // the caller is told the ID must be digits.
        if (TextUtils.isEmpty(confId) || !StringUtil.onlyContainNum(confId)) {
            HCLog.i(TAG, "confId is empty or contains other characters");
            fail(SDKERR.UISDK_API_INVALID_PARAMETERS.getValue(), "The meeting ID must consist of digits.");
            return;
        }
        // Only a PasswordJoinConfParam carries a password. Any other kind, such as a link join,
        // sends an empty one, and so does a null password.
        String password = joinConfParam instanceof PasswordJoinConfParam
                ? ((PasswordJoinConfParam) joinConfParam).getPassword() : "";
        // Mic and camera open only when they are asked for and the permission is held: isMicOn
        // true without the audio permission joins muted. The speaker is always on. The SDK is not
        // asked to stop a conflicting meeting, so such a join fails with the conflict error
        // handled below.
        JoinConfByIdParam param = new JoinConfByIdParam()
                .setConfId(confId)
                .setConfPassword(password == null ? "" : password)
                .setIsMicOn(joinConfParam.isMicOn() && PermissionUtil.hasPermission("AUDIO_PERMISSION"))
                .setIsCamOn(joinConfParam.isCameraOn() && PermissionUtil.hasCamPermission())
                .setIsSpkOn(true)
                .setIsStopConflictConf(false);
        HCLog.i(TAG, "joinConfById " + StringUtil.formatString(confId));
        NativeSDK.getConfMgrApi().joinConfById(param,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onSuccess(JoinConfResultInfo result) {
                        HCLog.i(TAG, "joinConfById success");
                        HwmContext.getInstance().runOnMainThread(() -> {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            ConfRouter.actionJoinConfById();
                        });
                    }

                    @Override
                    public void onFailed(SDKERR error, JoinConfFailedInfo failedInfo) {
                        HCLog.i(TAG, "joinConfById failed " + error);
                        fail(error.getValue(), error.getDescription());
                        // The conflict handling is queued after the caller's failure callback and
                        // gets the SDK's failure info.
                        if (error == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
                            HwmContext.getInstance().runOnMainThread(() -> JoinConfHelper.joinConfConflict(failedInfo));
                        }
                    }
                });
    }

    /**
     * Nothing happens when no callback was given.
     */
    private void fail(int code, String message) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> callback.onFailed(code, message));
        }
    }
}
