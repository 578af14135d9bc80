/*
 * Checks the request, turns it into the native SDK's create parameters and asks the conference
 * manager to create the meeting. Every failure, whether bad input, an existing meeting or call, or
 * an SDK error, goes through fail, so the caller hears of it on the main thread. On success the
 * caller's callback and then the meeting screen run on that thread too.
 */
package com.huawei.cloudlink.openapi.api.impl;

import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

/**
 * Creates a meeting hosted by the logged-in user, joins it and opens the meeting screen; the
 * caller gets the new meeting's details.
 */
@OpenSdkClass(name = "CreateConfAction")
public class CreateConfAction implements IAction {
    private static final String TAG = CreateConfAction.class.getSimpleName();

    private final CreateConfParam createConfParam;

    private final HwmCancelableCallBack<ConfInfo> callback;

    public CreateConfAction(CreateConfParam createConfParam, HwmCancelableCallBack<ConfInfo> callback) {
        this.createConfParam = createConfParam;
        this.callback = callback;
    }

    public void createConf() {
        // A null request is refused with UISDK_API_INVALID_PARAMETERS before anything else is
        // read.
        if (createConfParam == null) {
            fail(SDKERR.UISDK_API_INVALID_PARAMETERS);
            return;
        }
        // Only one meeting or call at a time: if either is already running, the create is refused
        // with UISDK_COMMON_ERROR and nothing reaches the SDK.
        if (NativeSDK.getConfMgrApi().isInConf() || PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            HCLog.i(TAG, "create conf failed since conf or call has existed");
            fail(SDKERR.UISDK_COMMON_ERROR);
            return;
        }
        // A null guest password counts as empty, and empty lets guests join without one: "" gives
        // setIsGuestJoinConfWithoutPwd(true), while "1234" gives false and sets the password 1234.
        // The media type follows isVideo, and anyone may join.
        String guestPwd = createConfParam.getGuestPwd() == null ? "" : createConfParam.getGuestPwd();
        ConfCommonParam common = new ConfCommonParam()
                .setSubject(createConfParam.getSubject())
                .setConfMediaType(createConfParam.isVideo() ? ConfMediaType.CONF_MEDIA_VIDEO : ConfMediaType.CONF_MEDIA_AUDIO)
                .setIsGuestJoinConfWithoutPwd(guestPwd.isEmpty())
                .setGuestPwd(guestPwd)
                .setIsOpenWaitingRoom(createConfParam.isOpenWaitingRoom())
                .setConfAllowJoinUser(ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE);
        // Written out in full because the open API's CreateConfParam, which has the same simple
        // name, is imported.
        com.huawei.hwmsdk.model.param.CreateConfParam param = new com.huawei.hwmsdk.model.param.CreateConfParam()
                .setConfCommonParam(common);
        NativeSDK.getConfMgrApi().createConf(param, new SdkCallback<JoinConfResultInfo>() {
            @Override
            public void onSuccess(JoinConfResultInfo result) {
                HCLog.i(TAG, "createConf success");
                HwmContext.getInstance().runOnMainThread(() -> {
                    if (callback != null) {
                        // The details come from the SDK's current meeting state, not from the
                        // result object, and the caller hears of them before the meeting screen
                        // opens.
                        callback.onSuccess(ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo()));
                    }
                    ConfRouter.actionStartConf();
                });
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, "createConf failed " + error);
                fail(error);
            }
        });
    }

    private void fail(SDKERR error) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> callback.onFailed(error.getValue(), error.getDescription()));
        }
    }
}
