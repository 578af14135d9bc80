package com.huawei.cloudlink.openapi.api.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hwmbiz.eventbus.ConfigChangeState;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A log-in of the open API. The SDK's log-in result alone does not finish it: the action waits
 * for the server's configuration to arrive after the log-in (ConfigChangeState, which the
 * subclass's event subscriber must be registered for), or at most MSG_LOGIN_TIMEOUT's 10 s (sent
 * by the subclass), then reports the result once on the main thread.
 */
public abstract class BaseLoginAction {
    /**
     * Message that ends the wait for the server configuration.
     */
    protected static final int MSG_LOGIN_TIMEOUT = 1001;

    private static final String TAG = "BaseLoginAction";

    private final HwmCallback<LoginResult> resultCallback;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOGIN_TIMEOUT) {
                HCLog.i(TAG, "no configuration in time, finish login");
                finishLogin();
            }
        }
    };

    private final Object eventSubscriber = new ConfigSubscriber(this);

    /**
     * EventBus calls subscriber methods by reflection, so the subscriber is a public class.
     */
    public static final class ConfigSubscriber {
        private final BaseLoginAction action;

        ConfigSubscriber(BaseLoginAction action) {
            this.action = action;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void subscribeConfigChangeState(ConfigChangeState state) {
            action.onConfigurationArrived();
        }
    }

    private LoginResult loginResult;

    private boolean isConfigurationArrived;

    private boolean isFinished;

    protected BaseLoginAction(HwmCallback<LoginResult> callback) {
        this.resultCallback = callback;
    }

    /**
     * Starts the log-in.
     */
    public abstract void startLogin();

    /**
     * The callback given to the SDK's log-in call.
     */
    public abstract SdkCallback<LoginPrivateResultInfo> getCallback();

    /**
     * The SDK callback of the App ID and SSO log-ins: on success the business caches learn of the
     * log-in as they do for an account log-in, and the action waits for the configuration.
     */
    protected SdkCallback<LoginPrivateResultInfo> newLoginCallback(String tag) {
        return new SdkCallback<LoginPrivateResultInfo>() {
            @Override
            public void onSuccess(LoginPrivateResultInfo info) {
                HCLog.i(tag, "login onSuccess");
                LoginCallbackWrapper.handleLoginStateChanged(
                    PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo());
                handleLoginResult(new LoginResult(info));
                if (!isFinished()) {
                    handler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, 10000L);
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(tag, "login onFailed " + error);
                EventBus.getDefault().unregister(eventSubscriber);
                handler.post(() -> resultCallback.onFailed(error.getValue(), error.getDescription()));
            }
        };
    }

    protected Handler getHandler() {
        return handler;
    }

    /**
     * Register it with EventBus before logging in; it is unregistered when the action finishes.
     */
    protected Object getEventSubscriber() {
        return eventSubscriber;
    }

    protected HwmCallback<LoginResult> getResultCallback() {
        return resultCallback;
    }

    protected synchronized boolean isFinished() {
        return isFinished;
    }

    /**
     * The SDK logged in; the result is reported as soon as the configuration is there too.
     */
    protected void handleLoginResult(LoginResult result) {
        boolean finishNow;
        synchronized (this) {
            loginResult = result;
            finishNow = isConfigurationArrived;
        }
        if (finishNow) {
            handler.post(this::finishLogin);
        }
    }

    private void onConfigurationArrived() {
        boolean finishNow;
        synchronized (this) {
            isConfigurationArrived = true;
            finishNow = loginResult != null;
        }
        if (finishNow) {
            finishLogin();
        }
    }

    private void finishLogin() {
        LoginResult result;
        synchronized (this) {
            if (isFinished || loginResult == null) {
                return;
            }
            isFinished = true;
            result = loginResult;
        }
        handler.removeMessages(MSG_LOGIN_TIMEOUT);
        if (EventBus.getDefault().isRegistered(eventSubscriber)) {
            EventBus.getDefault().unregister(eventSubscriber);
        }
        HCLog.i(TAG, "login finished");
        resultCallback.onSuccess(result);
    }
}
