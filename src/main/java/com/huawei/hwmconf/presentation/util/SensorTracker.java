/*
 * A singleton that listens to the proximity sensor between registerSensor and unRegisterSensor.
 * When the phone comes near during a connected call or conference on the in-meeting screen, it
 * launches a black covering activity. A later far reading closes that activity through a local
 * broadcast. Leaving the foreground or using audio float mode also closes the cover. The
 * blackActivity flag remembers a proximity-started cover, while isShowBlackActivity reports the
 * cover state to callers.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.view.activity.BlackActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;

public class SensorTracker implements SensorEventListener {
    /**
     * Action sent through LocalBroadcastManager by finishBlackActivity. A receiver must register
     * for exactly this string to close the cover.
     */
    public static final String BLACK_ACTIVITY_FINISH = "com.huawei.blackActivityFinish";

    private static final String TAG = SensorTracker.class.getSimpleName();

    private static volatile SensorTracker instance = null;

    private SensorManager sm;

    private Sensor distanceSensor;

    /**
     * True once the proximity path launched the cover. It prevents a second launch while still
     * near and decides whether a far reading must close it.
     */
    private boolean blackActivity = false;
    private boolean near = false;
    private boolean hasRegisted = false;

    /**
     * Also cleared by every finishBlackActivity call, whichever path triggers it.
     */
    private boolean isShowBlackActivity = false;

    private SensorTracker(Context cx) {
        sm = (SensorManager) cx.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a proximity sensor.
        distanceSensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public static SensorTracker getInstance() {
        synchronized (SensorTracker.class) {
            if (instance == null) {
                synchronized (SensorTracker.class) {
                    if (instance == null) {
                        instance = new SensorTracker(Utils.getApp());
                    }
                }
            }
            return instance;
        }
    }

    public void registerSensor(Activity activity) {
        HCLog.i(TAG, "registerSensor");
        // The hasRegisted flag makes repeated calls no-ops, so the listener is added only once.
        if (hasRegisted) {
            HCLog.i(TAG, "Sensor Tracker Registed");
            return;
        }
        hasRegisted = true;
        sm.registerListener(this, distanceSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensor(Activity activity) {
        HCLog.i(TAG, "unRegisterSensor");
        if (!hasRegisted) {
            HCLog.i(TAG, "Sensor Tracker unRegisted");
            return;
        }
        hasRegisted = false;
        sm.unregisterListener(this);
        // Passing false takes the far branch, so a cover still showing at unregister time is
        // closed.
        setScreenBacklight(false, activity);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            handleProximityChange(sensorEvent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private synchronized void handleProximityChange(SensorEvent event) {
        // A reading counts as near within [0, maximumRange). For example, with a maximum of 5, a
        // reading of 0 is near and a reading of 5 is far.
        near = event.values[0] >= 0 && event.values[0] < event.sensor.getMaximumRange();
        setScreenBacklight();
    }

    private synchronized void setScreenBacklight() {
        // Sensor callbacks carry no activity, so the current top activity is used instead.
        Activity activity = HCActivityManager.getInstance().getCurrentActivity();
        setScreenBacklight(near, activity);
    }

    public void setScreenBacklight(boolean isNear, Activity activity) {
        if (activity == null) {
            return;
        }
        if (!ConfUIConfig.getInstance().isForeground() || FloatWindowsManager.getInstance().isAudioFloatMode()) {
            finishBlackActivity(activity);
            return;
        }

        // A cover is launched only on the transition to near while none is showing.
        boolean condition = isNear && !blackActivity;
        if (condition) {
            // Screen sharing, whether local or by another participant, suppresses the cover.
            if (NativeSDK.getConfShareApi().getSharingInfo().getIsSharing() || ConfShareUtil.isOtherSharing()) {
                return;
            }
            if (!(activity instanceof InMeetingActivity)) {
                return;
            }

            if (PrivateNativeSDK.getPrivateCallApi().isCallConnected() || NativeSDK.getConfStateApi().getConfIsConnected()) {
                blackActivity = true;
                BlackActivity.setShow(true);
                startBlackActivity(activity);
            }
        } else if (!isNear && blackActivity) {
            blackActivity = false;
            BlackActivity.setShow(false);
            finishBlackActivity(activity);
        }
    }

    private void startBlackActivity(Activity activity) {
        isShowBlackActivity = true;
        Intent intent = new Intent();
        intent.setClass(activity, BlackActivity.class);
        activity.startActivity(intent);
        // Zero transition animations make the screen go dark immediately.
        activity.overridePendingTransition(0, 0);
    }

    public void finishBlackActivity(Activity activity) {
        isShowBlackActivity = false;
        Intent intent = new Intent();
        intent.setAction(BLACK_ACTIVITY_FINISH);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public boolean isBlackActivityShow(){
        return isShowBlackActivity;
    }
}
