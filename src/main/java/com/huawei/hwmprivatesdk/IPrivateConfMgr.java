package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.NonceType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.IHwmPrivateConf;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfMgrNotifyCallback;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.result.ConfBaseInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native private meeting manager: joining by link, meeting base
 * information, nonces (e.g. for the vote page) and key-log upload.
 */
public class IPrivateConfMgr extends SdkApi {
    final CopyOnWriteArrayList<IHwmPrivateConfMgrNotifyCallback> mPrivateConfMgrNotifyCallbacks =
            new CopyOnWriteArrayList<>();

    public IPrivateConfMgr(long nativePointer) {
        super(nativePointer);
        IHwmPrivateConf.getInstance().setPrivateConfMgrNotifyCallback(new NativeCallback<>(
                mPrivateConfMgrNotifyCallbacks, IHwmPrivateConfMgrNotifyCallback.class).getcPointer());
    }

    public synchronized void addPrivateConfMgrNotifyCallback(IHwmPrivateConfMgrNotifyCallback callback) {
        addOnce(mPrivateConfMgrNotifyCallbacks, callback);
    }

    /**
     * Joins the meeting whose link carries param's random; an unknown random fails.
     */
    public void joinConfByLink(ConfJoinByLinkParam param,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        callAsync("joinConfByLink", callback, () -> param == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmConfMgr.getInstance().joinConfByLink(param.getRandom(), param.getNickName(), param.getIsMicOn(),
                        param.getIsCamOn(), param.getIsSpkOn()), JoinConfResultInfo.class, JoinConfFailedInfo.class);
    }

    /**
     * Null when no meeting has this ID.
     */
    public ConfBaseInfo getConfBaseInfo(String confId) {
        return parseObject(IHwmConfMgr.getInstance().getConfBaseInfo(confId), "confBaseInfo", ConfBaseInfo.class);
    }

    /**
     * Asks the meeting's nonce of a type; succeeds with the type and the nonce. The same
     * meeting gives the same nonce for the same type.
     */
    public void queryNonceByType(NonceType type, SdkCallbackWithTwoSuccessData<String, String> callback) {
        callAsync("queryNonceByType", callback, () -> type == null ? SDKERR.UISDK_API_INVALID_PARAMETERS.getValue()
                : IHwmConfMgr.getInstance().queryNonceByType(type.name()), String.class, String.class);
    }

    public SDKERR setUploadKeyLog(boolean enable) {
        return toSdkErr("setUploadKeyLog", System.currentTimeMillis(), IHwmPrivateConf.getInstance().setUploadKeyLog(enable));
    }
}
