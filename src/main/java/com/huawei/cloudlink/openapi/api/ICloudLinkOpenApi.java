package com.huawei.cloudlink.openapi.api;

import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.cloudlink.openapi.api.param.ToolbarMenuType;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.api.SsoAuthParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

/**
 * What an embedding app can ask of the meeting SDK: log in and out, create, join, leave or end a
 * meeting, call, and adjust the meeting screen.
 */
public interface ICloudLinkOpenApi {

    void login(LoginParam loginParam, HwmCallback<LoginResult> callBack);

    void loginByAppId(AppIdAuthParam appIdAuthParam, HwmCallback<LoginResult> callBack);

    void loginBySSO(SsoAuthParam ssoAuthParam, HwmCallback<LoginResult> callBack);

    void logout(HwmCallback<LogoutResult> callBack);

    HWMUserState getHWMUserState();

    void createConf(CreateConfParam createConfParam, HwmCancelableCallBack<ConfInfo> callback);

    /**
     * Joins by ID and password (PasswordJoinConfParam) or by link (RandomJoinConfParam).
     */
    void joinConf(JoinConfParam joinConfParam, HwmCancelableCallBack<Void> callBack);

    /**
     * Ends the meeting for everyone; only the host may.
     */
    void endConf(HwmCallback<Integer> callback);

    void leaveConf(HwmCallback<Integer> callback);

    void showConfToolBar(boolean show);

    void showConfTopBar(boolean show);

    void setMenuVisible(ToolbarMenuType toolbarMenuType, boolean isVisible);

    void startCall(CallParam callParam, HwmCancelableCallBack<Void> callback);

    /**
     * Start position of the minimised meeting window; (-1, -1) restores the default.
     */
    void setFloatWindowInitialPosition(int initialX, int initialY);

    void setFloatWindowInitialOrientation(int initialOrientation);

    /**
     * Whether incoming calls ring and vibrate (logged-in users only).
     */
    void changeInComingNotice(boolean isEnable, boolean isVibrator, HwmCallback<Boolean> callback);
}
