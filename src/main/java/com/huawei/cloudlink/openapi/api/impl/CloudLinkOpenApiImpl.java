/*
 * Implements the public meeting SDK entry points by checking login and meeting state, then handing
 * work to the native SDK or to action objects. The login methods reject an existing session before
 * they start an action, and they wrap the caller's callback so that failures clear the cached
 * account and have their codes translated. Logout leaves any active call or meeting first, then
 * logs out and reports the result on the main thread. End and leave requests are posted to the
 * main thread; whatever the native outcome, they tear down the meeting UI, the foreground service
 * and the audio in-call flag. The toolbar, top bar and menu methods act only when the current
 * activity is the in-meeting screen, and the float-window methods persist values to shared
 * preferences.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudlink.openapi.api.ICloudLinkOpenApi;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.ToolbarMenuType;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.UiSdkErrorMessageTransformConstants;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.api.SsoAuthParam;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LoginClientType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.SSOAuthInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

@OpenSdkClass(name = "CloudLinkOpenApiImpl")
public class CloudLinkOpenApiImpl implements ICloudLinkOpenApi {
    private static final String TAG = "CloudLinkOpenApiImpl";
    /**
     * Bound to the main looper, so every runnable posted here (logout results, end/leave requests,
     * UI cleanup) runs on the UI thread whatever thread the native SDK called back on.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sentinel for setFloatWindowInitialPosition: only when both coordinates equal it are the
     * stored positions cleared.
     */
    private static final int INVALID_POS = -1;
    /**
     * Context for the preference reads and writes, and for the password login action.
     */
    Application application;

    public CloudLinkOpenApiImpl(Application application){
        this.application = application;
    }

    /**
     * The caller has already checked that a meeting exists and that this user is host. The cleanup
     * runs on both success and failure, so the local UI is torn down even if the server rejects
     * the end request.
     */
    private void endConfInternal(HwmCallback hwmCallback) {
        NativeSDK.getConfCtrlApi().endConf(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onLeaveOrEndConf();
                if (hwmCallback != null) {
                    hwmCallback.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                onLeaveOrEndConf();
                if (hwmCallback != null) {
                    // Native SDK codes are mapped to the UI SDK's public code space before they
                    // reach the caller; the description stays unchanged.
                    int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(error.getValue());
                    hwmCallback.onFailed(errorCode, error.getDescription());
                }
            }
        });
    }

    /**
     * Mirrors endConfInternal but leaves without ending the meeting for others; cleanup again runs
     * on both outcomes.
     */
    private void leaveConfInternal(HwmCallback hwmCallback) {
        NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onLeaveOrEndConf();
                if (hwmCallback != null) {
                    hwmCallback.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                onLeaveOrEndConf();
                if (hwmCallback != null) {
                    int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(error.getValue());
                    hwmCallback.onFailed(errorCode, error.getDescription());
                }
            }
        });
    }

    /**
     * No null check on callback here; callers must pass a non-null callback.
     */
    private static void notifyUnlogin(HwmCallback callback) {
        callback.onFailed(SDKERR.UISDK_UNLOGIN_ERROR.getValue(), SDKERR.UISDK_UNLOGIN_ERROR.getDescription());
    }

    private void finishConfUI() {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // The instanceof test already rejects null. Any in-meeting screen (base class) is closed,
        // unlike the toolbar methods, which need the concrete InMeetingActivity.
        if (activity == null || !(activity instanceof InMeetingBaseActivity)) {
            HCLog.i(TAG, "no need to finish ui since activity is "+activity);
        } else {
            activity.finish();
        }
    }

    @Override
    public void login(LoginParam loginParam, HwmCallback<LoginResult> callBack) {
        // A null callback makes the call return with only a log line, because the result would
        // have no receiver.
        if (callBack == null) {
            HCLog.e(TAG, "callback不能为空");
            return;
        }
        // An account already in the cache means a session exists, so a second login is refused
        // with a repeated-login error rather than replacing it.
        if (LoginStatusCache.hasAccountInfo()) {
            callBack.onFailed(SDKERR.UISDK_REPEATED_LOGIN_ERROR.getValue(),
                    SDKERR.UISDK_REPEATED_LOGIN_ERROR.getDescription());
            return;
        }

        // The wrapper clears the cached account on failure, so a failed attempt does not block the
        // next login through the repeated-login check.
        new LoginAction(application, loginParam, new LoginCallbackWrapper2(callBack)).startLogin();
    }

    @Override
    public void loginByAppId(AppIdAuthParam appIdAuthParam, HwmCallback<LoginResult> callBack) {

        if (callBack == null) {
            HCLog.e(TAG, "callback不能为空");
            return;
        }

        // Appid checks run before parameter checks and before the repeated-login check, so bad
        // arguments are reported even while already logged in. For example, a 65-character appid
        // fails here with an argument error.
        if (Foundation.getAppid() == null || Foundation.getAppid().length() > 64) {
            callBack.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(), "The appid length is invalid.:appid长度不合法");
            return;
        }
        // An empty message means every field passed validation.
        String errorMessage = validateAppidAuthParam(appIdAuthParam);
        if(!TextUtils.isEmpty(errorMessage)){
            callBack.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(),errorMessage);
            return;
        }

        if (LoginStatusCache.hasAccountInfo()) {
            callBack.onFailed(SDKERR.UISDK_REPEATED_LOGIN_ERROR.getValue(),
                    SDKERR.UISDK_REPEATED_LOGIN_ERROR.getDescription());
            return;
        }
        new AppIdLoginAction(appIdAuthParam, new LoginCallbackWrapper2(callBack)).startLogin();
    }


    @Override
    public void loginBySSO(SsoAuthParam ssoAuthParam, HwmCallback<LoginResult> callBack) {
        if (callBack == null) {
            HCLog.e(TAG, "callback不能为空");
            return;
        }

        if (LoginStatusCache.hasAccountInfo()) {
            callBack.onFailed(SDKERR.UISDK_REPEATED_LOGIN_ERROR.getValue(),
                    SDKERR.UISDK_REPEATED_LOGIN_ERROR.getDescription());
            return;
        }

        // The public parameter is copied into the native SSO structure, and the client type is
        // chosen from the device layout: tablet-sized screens log in as PAD, all others as MOBILE.
        SSOAuthInfo ssoAuthInfo = new SSOAuthInfo();
        ssoAuthInfo.setDomain(ssoAuthParam.getDomain());
        ssoAuthInfo.setCode(ssoAuthParam.getCode());
        ssoAuthInfo.setAuthServerType(ssoAuthParam.getAuthServerType());
        ssoAuthInfo.setClientType(LayoutUtil.isTablet(Utils.getApp()) ? LoginClientType.LOGINLOGIC_E_CLOUDLINK_PAD :
                LoginClientType.LOGINLOGIC_E_CLOUDLINK_MOBILE);
        new SsoLoginAction(ssoAuthInfo, new LoginCallbackWrapper2(callBack)).startLogin();
    }

    @Override
    public void logout(HwmCallback<LogoutResult> callBack) {
        // Even the not-logged-in result is posted to the main thread, so the callback is always
        // delivered asynchronously on the UI thread, never inline.
        if (!LoginStatusCache.hasAccountInfo()) {
            mainHandler.post(() -> notifyUnlogin(callBack));
            return;
        }

        // The logout result is read before logging out, while the login cache still holds the
        // account it describes.
        LogoutResult logoutResult = LoginInfoCache.getInstance(Utils.getApp()).getLogoutResultSyn();
        boolean isInCall = PrivateNativeSDK.getPrivateCallApi().isInCall();
        boolean isInConf = NativeSDK.getConfMgrApi().isInConf();
        // Leaving the call or meeting is started but not awaited; logout proceeds right after
        // without waiting for its callback.
        if(isInCall || isInConf){
            handleLeaveCallOrConf(isInCall);
        }

        HWMBizSdk.getLoginApiV2().logout(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The cached account is cleared before the caller is notified, so hasAccountInfo
                // already reports false inside the success callback.
                LoginStatusCache.setLoginAccountInfo(null);
                mainHandler.post(() -> onLogoutSuccess(callBack, logoutResult));
            }

            @Override
            public void onFailed(SDKERR error) {
                mainHandler.post(() -> onLogoutFailed(callBack, error));
            }

            private void onLogoutSuccess(HwmCallback callback, LogoutResult logoutResult) {
                callback.onSuccess(logoutResult);
            }

            private void onLogoutFailed(HwmCallback callback, SDKERR sdkErr) {
                callback.onFailed(sdkErr.getValue(), sdkErr.getDescription());
            }
        });
    }

    @Override
    public HWMUserState getHWMUserState() {
        // A call takes precedence over a meeting: if both flags are true, the state is IN_CALL.
        boolean isInCall = PrivateNativeSDK.getPrivateCallApi().isInCall();
        boolean isInConf = NativeSDK.getConfMgrApi().isInConf();
        HWMUserState state;
        if (isInCall) {
            state = HWMUserState.HWM_STATE_IN_CALL;
        } else if (isInConf) {
            state = HWMUserState.HWM_STATE_IN_CONF;
        } else {
            state = HWMUserState.HWM_STATE_IDLE;
        }
        HCLog.i(TAG, "getHWMUserState state: " + state.getDescription());
        return state;
    }

    @Override
    public void createConf(CreateConfParam createConfParam, HwmCancelableCallBack<ConfInfo> callback) {
        // 封装callback后操作
        CancelableCallbackWrapper<ConfInfo> callbackWrapper = new CancelableCallbackWrapper<>(callback);
        // 创建会议
        new CreateConfAction(createConfParam, callbackWrapper).createConf();
    }

    @Override
    public void joinConf(JoinConfParam joinConfParam, HwmCancelableCallBack<Void> callBack) {
        // Dispatch depends on the runtime subtype of the parameter. Random (link) joins and
        // password joins use different actions, and both wrap the callback to translate error
        // codes.
        if (joinConfParam instanceof RandomJoinConfParam) {
            // 封装callback后操作
            CancelableCallbackWrapper<Void> callbackWrapper = new CancelableCallbackWrapper<>(callBack);
            // 入会
            new LinkJoinConfAction(joinConfParam, callbackWrapper).joinConf();
        } else if (joinConfParam instanceof PasswordJoinConfParam) {
            // 封装callback后操作
            CancelableCallbackWrapper callbackWrapper = new CancelableCallbackWrapper<>(callBack);
            // 入会
            new JoinConfAction(joinConfParam, callbackWrapper).joinConf();
        } else {
            // For any other subtype, including null, only a log line is written and the callback
            // is never invoked.
            HCLog.i(TAG, "JoinConfParam is illegal!");
        }
    }

    @Override
    public void endConf(HwmCallback<Integer> callback){
        // Two preconditions are checked synchronously on the caller's thread: a meeting must exist
        // and this user must be host. Either failure reports a common error without touching the
        // native SDK.
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "endConf error : Conference not exist");
            if (callback != null) {
                callback.onFailed(SDKERR.UISDK_COMMON_ERROR.getValue(), "Conference not exist:会议不存在");
            }
            return;
        }
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        // Any role other than host, such as an ordinary attendee, is refused.
        if (confRole != ConfRole.ROLE_HOST) {
            HCLog.i(TAG, "endConf error : no permission to end conf");
            if (callback != null) {
                callback.onFailed(SDKERR.UISDK_COMMON_ERROR.getValue(), "no permission to end conf:没有结束会议的权限");
            }
            return;
        }
        mainHandler.post(() -> endConfInternal(callback));
    }

    @Override
    public void leaveConf(HwmCallback<Integer> callback){
        // Only the meeting's existence is checked, since any participant may leave.
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "leaveConf error : Conference not exist");
            if (callback != null) {
                callback.onFailed(SDKERR.UISDK_COMMON_ERROR.getValue(), "Conference not exist:会议不存在");
            }
            return;
        }
        mainHandler.post(() -> leaveConfInternal(callback));
    }

    @Override
    public void showConfToolBar(boolean show) {
        HCLog.i(TAG, "show conf toolbar:" + show);
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // The instanceof test also covers a null current activity; outside a meeting the request
        // is logged and dropped.
        if (activity instanceof InMeetingActivity) {
            ((InMeetingActivity) activity).setToolbarVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            HCLog.e(TAG, "showConfToolBar while not in meeting");
        }
    }

    @Override
    public void showConfTopBar(boolean show) {
        HCLog.i(TAG, "show conf topbar:" + show);
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity instanceof InMeetingActivity) {
            ((InMeetingActivity) activity).setTopBarVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            HCLog.e(TAG, "showConfTopBar while not in meeting");
        }
    }

    @Override
    public void setMenuVisible(ToolbarMenuType toolbarMenuType, boolean isVisible) {
        // toolbarMenuType is dereferenced for logging before the activity check, so a null menu
        // type throws even outside a meeting.
        HCLog.i(TAG, "setMenuVisible:" + toolbarMenuType.getMenuId() + "; isVisible:" + isVisible);
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity instanceof InMeetingActivity) {
            ((InMeetingActivity) activity).setToolbarMenuVisibility(toolbarMenuType.getMenuId(),
                    isVisible ? View.VISIBLE : View.GONE);
        } else {
            HCLog.e(TAG, "setMenuVisible while not in meeting");
        }
    }

    @Override
    public void startCall(CallParam callParam, HwmCancelableCallBack<Void> callback) {
        // 封装callback后操作
        CancelableCallbackWrapper<Void> callbackWrapper = new CancelableCallbackWrapper<>(callback);
        // 发起呼叫
        new StartCallAction(callParam, callbackWrapper).startCall();
    }


    @Override
    public void setFloatWindowInitialPosition(int initialX, int initialY) {
        // Both coordinates must be -1 to reset. A call such as (-1, 200) is not a reset, so -1 and
        // 200 are both saved as given.
        if (initialX == INVALID_POS && initialY == INVALID_POS) {
            PreferenceUtils.remove("mjet_preferences", "floating_window_initial_x",
                    application);
            PreferenceUtils.remove("mjet_preferences", "floating_window_initial_y",
                    application);
        } else {
            // Saves are asynchronous, so a read made right after this call may still see the
            // previous values.
            PreferenceUtils.asyncSave("mjet_preferences", "floating_window_initial_x",
                    initialX, application);
            PreferenceUtils.asyncSave("mjet_preferences", "floating_window_initial_y",
                    initialY, application);
        }
    }

    @Override
    public void setFloatWindowInitialOrientation(int initialOrientation) {
        PreferenceUtils.asyncSave("mjet_preferences", "floating_window_initial_orientation",
                initialOrientation, application);
    }

    @Override
    public void changeInComingNotice(boolean isEnable, boolean isVibrator, HwmCallback<Boolean> callback) {
        // As with login, a null callback ends the call with only a log line.
        if (callback == null) {
            HCLog.e(TAG, "changeInComingNotice callback is null");
            return;
        }

        // The incoming-call ring and vibrate setting needs a logged-in account; otherwise the
        // unlogin error is reported synchronously.
        if (!LoginStatusCache.hasAccountInfo()) {
            callback.onFailed(SDKERR.UISDK_UNLOGIN_ERROR.getValue(),
                    SDKERR.UISDK_UNLOGIN_ERROR.getDescription());
            return;
        }

        HWMBizSdk.getPrivateConfigApi().setCallComingVibrateAndRing(isEnable, isVibrator).subscribe(result -> {
            // Only a result of exactly Boolean.TRUE counts as success; false or null becomes a
            // common error with the generic description.
            if (Boolean.TRUE.equals(result)) {
                callback.onSuccess(true);
            } else {
                callback.onFailed(ErrorMessageFactory.COMMON_ERROR, SDKERR.UISDK_COMMON_ERROR.getDescription());
            }
        }, throwable -> {
            // An error in the stream becomes a common error whose message is the throwable's
            // string form.
            callback.onFailed(ErrorMessageFactory.COMMON_ERROR, throwable.toString());
        });
    }

    /**
     * Runs on the main thread (posted by onLeaveOrEndConf). It clears UI resources first, then
     * stops the foreground service, resets audio routing, and finally closes the meeting screen.
     */
    private void cleanupConfResources() {
        ConfUIConfig.getInstance().clearConfUIResource();
        // 停止前台服务
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        // 设置非通话状态
        HWAudioManager.getInstance().setInCall(false);
        // 关闭会议界面
        finishConfUI();
    }
    /**
     * Used by logout. A call takes precedence as in getHWMUserState: an active call is ended and a
     * meeting is left only when there is no call. Either way UI resources are cleared regardless
     * of the native outcome.
     */
    private void handleLeaveCallOrConf(boolean isInCall) {
        if (isInCall) {
            // 结束通话
            PrivateNativeSDK.getPrivateCallApi().endCall(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    HCLog.i(TAG, " endCall onSuccess ");
                    ConfUIConfig.getInstance().clearConfUIResource();
                }

                @Override
                public void onFailed(SDKERR error) {
                    HCLog.e(TAG, " endCall onFailed ");
                    ConfUIConfig.getInstance().clearConfUIResource();
                }
            });
        } else {
            NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    HCLog.i(TAG, " leaveConf onSuccess ");
                    ConfUIConfig.getInstance().clearConfUIResource();
                }

                @Override
                public void onFailed(SDKERR error) {
                    HCLog.e(TAG, " leaveConf onFailed ");
                    ConfUIConfig.getInstance().clearConfUIResource();
                }
            });
        }
    }

    /**
     * Posting keeps the cleanup off the native callback thread, so activity.finish and the UI
     * config are touched only on the UI thread.
     */
    private void onLeaveOrEndConf() {
        mainHandler.post(this::cleanupConfResources);
    }


    /**
     * Returns an empty string when valid, otherwise the first failing rule. Checks run in order:
     * the param itself, userId (1-64 characters), nonce (32-64 characters, required), then the
     * optional name (up to 64), email (up to 255) and phone (up to 32). Optional fields may be
     * null. For example, a 31-character nonce fails even if the userId is fine.
     */
    private String validateAppidAuthParam(AppIdAuthParam appIdAuthParam) {
        String errorMessage = "";
        if (appIdAuthParam == null) {
            return com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getMessage();
        }
        if (StringUtil.isEmpty(appIdAuthParam.getThirdUserId()) || appIdAuthParam.getThirdUserId().length() > 64) {
            errorMessage = "userId长度不合法";
            return errorMessage;
        }
        if (appIdAuthParam.getNonce() == null || appIdAuthParam.getNonce().length() < 32 || appIdAuthParam.getNonce().length() > 64) {
            errorMessage = "nonce长度不合法";
            return errorMessage;
        }
        if (appIdAuthParam.getUserName() != null && appIdAuthParam.getUserName().length() > 64) {
            errorMessage = "userName长度不合法";
            return errorMessage;
        }
        if (appIdAuthParam.getUserEmail() != null && appIdAuthParam.getUserEmail().length() > 255) {
            errorMessage = "userEmail长度不合法";
            return errorMessage;
        }
        if (appIdAuthParam.getUserPhone() != null && appIdAuthParam.getUserPhone().length() > 32) {
            errorMessage = "userPhone长度不合法";
            return errorMessage;
        }
        return errorMessage;
    }

    /**
     * Passes cancel and success through unchanged and translates only failure codes into the UI
     * SDK's code space.
     */
    private static class CancelableCallbackWrapper<T> implements HwmCancelableCallBack<T> {

        HwmCancelableCallBack<T> callback;

        public CancelableCallbackWrapper(HwmCancelableCallBack<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            callback.onCancel();
        }

        @Override
        public void onFailed(int i, String s) {
            int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(i);
            callback.onFailed(errorCode, s);
        }

        @Override
        public void onSuccess(T t) {
            callback.onSuccess(t);
        }
    }

    /**
     * Forwards login results to an optional callback. A null callback is allowed and makes both
     * outcomes no-ops.
     */
    private static class LoginCallbackWrapper2 implements HwmCallback<LoginResult> {

        HwmCallback<LoginResult> callback;

        public LoginCallbackWrapper2() {
        }

        public LoginCallbackWrapper2(HwmCallback<LoginResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            if (callback != null) {
                callback.onSuccess(loginResult);
            }
        }

        @Override
        public void onFailed(int i, String s) {
            if (callback != null) {
                // The account is cleared before the caller hears of the failure, so a retry from
                // inside onFailed passes the repeated-login check.
                LoginStatusCache.setLoginAccountInfo(null);
                int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(i);
                callback.onFailed(errorCode, s);
            }
        }

    }

}
