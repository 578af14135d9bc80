package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmlogger.HCLog;

/**
 * Black full-screen cover that SensorTracker puts over the meeting while the phone is held to
 * the ear, so the cheek cannot press buttons. It closes on SensorTracker's local finish broadcast,
 * or at once if the cover was withdrawn before it came up.
 */
public class BlackActivity extends Activity {
    private static final String TAG = BlackActivity.class.getSimpleName();

    private static volatile boolean isShow = false;

    private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HCLog.i(TAG, "receive finish broadcast");
            finish();
            overridePendingTransition(0, 0);
        }
    };

    /**
     * Whether the cover is wanted; set by SensorTracker before it starts or finishes the screen.
     */
    public static void setShow(boolean show) {
        isShow = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View black = new View(this);
        black.setBackgroundColor(Color.BLACK);
        setContentView(black);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mFinishReceiver, new IntentFilter(SensorTracker.BLACK_ACTIVITY_FINISH));
        if (!isShow) {
            HCLog.i(TAG, "cover withdrawn before start, finish");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The cover goes only when the phone leaves the ear.
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver);
        super.onDestroy();
    }
}
