package com.huawei.cloudlink.openapi.start;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmmobileconfui.R;

/**
 * The launcher: account and password with a Log in button, meeting ID and password with a Join button.
 */
public class LauncherActivity extends Activity {
    private EditText account;
    private EditText password;
    private EditText confId;
    private EditText confPassword;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_launcher);
        account = findViewById(R.id.start_account);
        password = findViewById(R.id.start_password);
        confId = findViewById(R.id.start_conf_id);
        confPassword = findViewById(R.id.start_conf_password);
        status = findViewById(R.id.start_status);
    }
}
