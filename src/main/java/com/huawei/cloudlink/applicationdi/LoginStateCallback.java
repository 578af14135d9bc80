/*
 * Turns login notices from the SDK into app state changes. A kick-out stops the foreground service
 * and posts sticky KickOutState and disconnected SipState. An invalid login is passed to
 * LoginCallbackWrapper.handleLoginFailed. A user-corp notice posts EnterprisePushMessageState only
 * while logged in. LoginStatusCache is shared state: its change-password relogin flag suppresses
 * kick-out handling, and its register-corp flag is read for the event, then cleared on join.
 */
package com.huawei.cloudlink.applicationdi;

import com.huawei.hwmbiz.eventbus.EnterprisePushMessageState;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.callback.simple.LoginNotifyCallback;
import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.UserCorpInfoNotifyType;
import com.huawei.hwmsdk.model.result.LoginPrivateStateInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理登录状态通知回调类
 *
 */
public class LoginStateCallback extends LoginNotifyCallback {
    private static final String TAG = LoginStateCallback.class.getSimpleName();

    /**
     * 被踢出通知
     *
     * @param reason     踢出原因
     * @param reasonDesc 原因描述
     */
    @Override
    public void onKickoutNotify(final KickoutReason reason, final String reasonDesc) {
        HCLog.i(TAG, "onKickout reason: " + reason + " reasonDesc: " + reasonDesc);
        // A kick-out during a password-change relogin returns before the service is stopped or any
        // state is posted.
        if (LoginStatusCache.isChangePwdReLogin()) {
            HCLog.i(TAG, "isChangePwdReLogin true");
            return;
        }
        //停止前台服务
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);

        // Sticky, so UI that subscribes after the kick-out still receives it.
        EventBus.getDefault().postSticky(new KickOutState("onKickOut", reason));
        // Sip：被踢出后SIP状态更新为未连接
        EventBus.getDefault().postSticky(new SipState(false));
    }

    /**
     * 登录异常结束通知
     *
     * @param result 错误码
     * @param error  错误描述
     */
    @Override
    public void onLoginInvalidNotify(final SDKERR result, final String error) {
        HCLog.i(TAG, " onLoginErrorNotify result: " + result);
        LoginCallbackWrapper.handleLoginFailed(result);
    }

    /**
     * 用户企业信息的通知.
     *
     * @param errorCode errorCode.
     * @param type      type
     *                  USER_JOIN_THE_CORP 用户加入企业的通知.
     */
    @Override
    public void onUserCorpInfoNotify(SDKERR errorCode, UserCorpInfoNotifyType type) {
        HCLog.i(TAG, " onUserCorpInfoNotify: " + errorCode + " userCorpInfoNotifyType: " + type);
        // Login state is queried synchronously to decide whether the notice is still relevant.
        LoginPrivateStateInfo loginPrivateStateInfo = PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo();
        if (loginPrivateStateInfo == null) {
            HCLog.e(TAG, "loginStateInfo is null");
            return;
        }
        if (loginPrivateStateInfo.getLoginState() == LoginState.LOGIN_STATUS_LOGINED
            && errorCode == SDKERR.SDKERR_SUCCESS) {
            // A plain, non-sticky post, so only current subscribers get it. It carries the
            // register-corp flag as it was before the clearing below.
            EventBus.getDefault().post(new EnterprisePushMessageState(LoginStatusCache.isRegisterCorp(), type));
        } else {
            HCLog.i(TAG, "log out");
        }
        // The flag is cleared only on a join notice, and only after the event above has read it.
        // It is cleared even if the post was skipped.
        if (type == UserCorpInfoNotifyType.USER_JOIN_THE_CORP && LoginStatusCache.isRegisterCorp()) {
            LoginStatusCache.setRegisterCorp(false);
        }
    }

}
