package com.huawei.hwmsdk;

import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native meeting manager: creating and joining meetings. The connection
 * itself is told to the ConfMgr listeners (onConfConnectedNotify), the end of a meeting through
 * onConfEndedNotify.
 */
public class IConfMgr extends SdkApi {
    final CopyOnWriteArrayList<IHwmConfMgrNotifyCallback> mConfMgrNotifyCallbacks = new CopyOnWriteArrayList<>();

    public IConfMgr(long nativePointer) {
        super(nativePointer);
        IHwmConfMgr.getInstance().setConfMgrNotifyCallback(
                new NativeCallback<>(mConfMgrNotifyCallbacks, IHwmConfMgrNotifyCallback.class).getcPointer());
        // Before the UI hears of it, a connected meeting gets its render windows and the in-call
        // audio route; its end (or leave) leaves call mode and releases the render windows.
        mConfMgrNotifyCallbacks.add(new ConfMgrNotifyCallback() {
            @Override
            public void onConfConnectedNotify(ConfConnectedInfo info) {
                JoinConfResultInfo joined = new JoinConfResultInfo();
                joined.setMediaType(info == null ? null : info.getConfMediaType());
                RenderHelper.init(joined);
                AudioRouteHelper.setInCall();
                AudioRouteHelper.resetAudioRoute(joined);
            }

            @Override
            public void onConfEndedNotify(SDKERR reason, String description, ConfEndInfo info) {
                HWAudioManager.getInstance().setInCall(false);
                RenderManager.getIns().unInitRender();
            }
        });
    }

    public synchronized void addConfMgrNotifyCallback(IHwmConfMgrNotifyCallback callback) {
        addOnce(mConfMgrNotifyCallbacks, callback);
    }

    public synchronized void removeConfMgrNotifyCallback(IHwmConfMgrNotifyCallback callback) {
        mConfMgrNotifyCallbacks.remove(callback);
    }

    public boolean isInConf() {
        return IHwmConfMgr.getInstance().isInConf();
    }

    /**
     * Creates a meeting hosted by the logged-in user and joins it; succeeds with the new
     * meeting's ID. Fails with UISDK_UNLOGIN_ERROR when nobody is logged in.
     */
    public void createConf(CreateConfParam param, SdkCallback<JoinConfResultInfo> callback) {
        ConfCommonParam common = param == null ? null : param.getConfCommonParam();
        callAsync("createConf", callback, () -> common == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmConfMgr.getInstance().createConf(common.getSubject(),
                        common.getIsGuestJoinConfWithoutPwd() ? "" : common.getGuestPwd(),
                        common.getConfMediaType() != ConfMediaType.CONF_MEDIA_AUDIO, common.getIsOpenWaitingRoom(),
                        IConfCtrl.name(common.getConfAllowJoinUser()), common.getIsExperienceConf()),
                JoinConfResultInfo.class);
    }

    /**
     * Joins a meeting by ID and password. A wrong password, an unknown ID or a running meeting
     * (unless isStopConflictConf) fail with the failed meeting's data.
     */
    public void joinConfById(JoinConfByIdParam param,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        callAsync("joinConfById", callback, () -> param == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmConfMgr.getInstance().joinConfById(param.getConfId(), param.getConfPassword(),
                        param.getIsMicOn(), param.getIsCamOn(), param.getIsSpkOn(), param.getIsStopConflictConf()),
                JoinConfResultInfo.class, JoinConfFailedInfo.class);
    }
}
