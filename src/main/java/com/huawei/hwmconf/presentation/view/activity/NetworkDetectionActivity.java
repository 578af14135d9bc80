package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

/**
 * Network check page: shows whether the device has a network and of which type. The route's
 * "entrance" parameter (an Entrance ordinal) tells where it was opened from.
 */
@CloudlinkRouter("cloudlink://hwmeeting/networkdetection")
public class NetworkDetectionActivity extends Activity {
    private static final String TAG = NetworkDetectionActivity.class.getSimpleName();

    /**
     * Where the check was opened from; sent in the route as the ordinal, so the order is fixed.
     */
    public enum Entrance {
        Setting,
        PreMeeting,
        InMeeting,
        InCalling
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HCLog.i(TAG, "entrance: " + getIntent().getStringExtra("entrance")
            + " confId: " + getIntent().getStringExtra("confId"));
        TextView result = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
        result.setPadding(padding, padding, padding, padding);
        boolean hasNetwork = NetworkUtils.isHasNetwork(this);
        result.setText(getString(hasNetwork ? R.string.hwmconf_network_ok : R.string.hwmconf_network_none,
            NetworkUtils.getNetworkType(this).toString()));
        setContentView(result);
    }
}
