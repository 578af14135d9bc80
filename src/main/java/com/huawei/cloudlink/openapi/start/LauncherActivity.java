package com.huawei.cloudlink.openapi.start;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.SDKERR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: account and password with a Log in button; meeting ID with its password, or the
 * random code of a meeting link, with a Join button. Both call the open API; a join opens the
 * in-meeting screen through ConfRouter, and errors are shown below the buttons, as is a kick-out.
 */
public class LauncherActivity extends Activity {
    private EditText account;
    private EditText password;
    private EditText confId;
    private EditText confPassword;
    private EditText linkRandom;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_launcher);
        account = findViewById(R.id.start_account);
        password = findViewById(R.id.start_password);
        confId = findViewById(R.id.start_conf_id);
        confPassword = findViewById(R.id.start_conf_password);
        linkRandom = findViewById(R.id.start_link_random);
        status = findViewById(R.id.start_status);
        findViewById(R.id.start_login).setOnClickListener(v -> login());
        findViewById(R.id.start_join).setOnClickListener(v -> join());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The account logged in elsewhere and the SDK logged it out here: the held account is dropped as
     * on an invalid log-in, so the user can log in again. The event is removed once handled, so a
     * launcher created later does not drop a newer log-in.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeKickOutState(KickOutState state) {
        EventBus.getDefault().removeStickyEvent(state);
        LoginCallbackWrapper.handleLoginFailed(SDKERR.UISDK_UNLOGIN_ERROR);
        status.setText(R.string.start_kicked_out);
    }

    private void login() {
        LoginParam param = new LoginParam().setAccount(account.getText().toString())
            .setPassword(password.getText().toString());
        MeetingApplication.getInstance().getOpenApi().login(param, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                status.setText(getString(R.string.start_logged_in, account.getText().toString()));
            }

            @Override
            public void onFailed(int retCode, String desc) {
                showError(retCode, desc);
            }
        });
    }

    private void join() {
        String random = linkRandom.getText().toString();
        JoinConfParam param = TextUtils.isEmpty(random)
            ? new PasswordJoinConfParam().setPassword(confPassword.getText().toString())
            : new RandomJoinConfParam().setRandom(random);
        param.setConfId(confId.getText().toString()).setMicOn(true).setCameraOn(true);
        MeetingApplication.getInstance().getOpenApi().joinConf(param, new HwmCancelableCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                status.setText(R.string.start_joined);
            }

            @Override
            public void onFailed(int retCode, String desc) {
                showError(retCode, desc);
            }

            @Override
            public void onCancel() {
                status.setText("");
            }
        });
    }

    private void showError(int retCode, String desc) {
        status.setText(getString(R.string.start_failed, retCode, desc));
    }
}
