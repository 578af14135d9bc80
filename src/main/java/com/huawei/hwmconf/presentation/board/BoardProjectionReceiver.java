/*
 * Reacts to broadcasts from three named cast activities. When the "state" extra reports creation
 * while a conference is running and nothing is being shared, it marks that a share click is
 * needed, brings the conference screen back and records in a static flag that it started this
 * flow. A later destroy state is handled only while that flag is set. It then clears the flag,
 * sets the share-click need to the current sharing status and returns to the conference again.
 */
package com.huawei.hwmconf.presentation.board;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

public class BoardProjectionReceiver extends BroadcastReceiver {
    public static final String BROADCAST_PROJECTION_ACTION = "com.device.action.NOTIFY_METTING";
    public static final String PERMISSION_RECEIVE_PROJECTION = "com.cloudlink.permission.board.projection";

    private static final String TAG = BoardProjectionReceiver.class.getSimpleName();

    private static final String EXTRA_CLASS_NAME = "className";
    private static final String EXTRA_STATE = "state";

    /**
     * Static so the value carries from one receiver instance to the next broadcast.
     */
    private static boolean isShareByProjection = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        HCLog.i(TAG, "receive projection broadcast");
        // Any null input, extras missing, or a className whose last dot-separated segment is not
        // one of the three accepted names ends handling here.
        if (context == null || intent == null || intent.getExtras() == null || !checkClassName(
            intent.getStringExtra(EXTRA_CLASS_NAME))) {
            HCLog.i(TAG, "check params failed");
            return;
        }
        // Logs every extra as "key value " pairs; a key whose value is not a String shows as null.
        StringBuilder sb = new StringBuilder();
        for (String key: intent.getExtras().keySet()) {
            sb.append(key);
            sb.append(" ");
            sb.append(intent.getStringExtra(key));
            sb.append(" ");
        }
        String report = sb.toString();
        HCLog.i(TAG, report);
        String state = intent.getStringExtra(EXTRA_STATE);
        if (state != null && state.equalsIgnoreCase("onCreate")) {
            if (NativeSDK.getConfMgrApi().isInConf() && !NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
                ConfUIConfig.getInstance().setNeedClickShare(true);
                ConfRouter.returnToConf();
                isShareByProjection = true;
            }
        } else if (state != null && state.equalsIgnoreCase("onDestory") && isShareByProjection) {
            isShareByProjection = false;
            // The flag ends up true only if sharing is still active at destroy time.
            ConfUIConfig.getInstance().setNeedClickShare(NativeSDK.getConfShareApi().getSharingInfo().getIsSharing());
            ConfRouter.returnToConf();
        }
    }

    private boolean checkClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        // For "a.b.CastWiredActivity" the last segment is "CastWiredActivity". A string of only
        // dots splits into an empty array, which the length check below rejects.
        String[] classSubNames = className.split("\\.");
        if (classSubNames.length < 1) {
            HCLog.e(TAG, "Invalid class name:" + className);
            return false;
        }
        String smallClassName = classSubNames[classSubNames.length - 1];
        if (smallClassName.equals("CastEShareActivity") || smallClassName.equals("CastWiredActivity") || smallClassName.equals(
            "CastWirelessActivity")) {
            return true;
        }
        return false;
    }
}
