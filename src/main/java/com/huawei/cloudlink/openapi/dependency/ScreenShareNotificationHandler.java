/*
 * Builds the Message that the notification shows while the screen is being shared.
 * configNotification resolves the in-meeting activity class through the router and wraps it in a
 * PendingIntent, so tapping the notification opens that activity. It then fills in the small icon,
 * a fixed content text and a title taken from the current call or meeting. It returns null when
 * there is no current activity or the routed class cannot be loaded, and it throws when the router
 * has no entry for the in-meeting route.
 */
package com.huawei.cloudlink.openapi.dependency;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hwmcommonui.utils.NotifyUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.dependency.IScreenShareNotificationHandle;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;

public class ScreenShareNotificationHandler implements IScreenShareNotificationHandle {
    private static final String TAG = ScreenShareNotificationHandler.class.getSimpleName();

    /**
     * Title precedence: the incoming call's display name or the incoming conference subject is
     * picked first, but a non-null MeetingInfo from the native SDK overrides either one; if no
     * source yields a name, the title is left unset.
     */
    private void setContentTitle(Message message) {
        String displayName = null;
        if (ConfUIConfig.getInstance().isCallIncoming()) {
            displayName = ConfUIConfig.getInstance().getCallInComingInfo().getDisplayName();
        } else if (ConfUIConfig.getInstance().isConfIncoming()) {
            displayName = ConfUIConfig.getInstance().getConfIncomingInfo().getSubject();
        } else {
            HCLog.e(TAG, "getInComingCallModel is null");
        }

        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            displayName = meetingInfo.getConfSubject();
        } else {
            HCLog.e(TAG, "getCallOrConfConnectModel is null");
        }
        if (displayName != null) {
            message.setContentTitle(displayName);
        }
    }

    /**
     * The icon is chosen in three steps: the default launcher icon, then the white variant when
     * NotifyUtil asks for small-icon replacement, and finally the notification strategy's icon,
     * which wins unless it returns -1.
     */
    private void setSmallIcon(Message message) {
        int resSmallIcon = R.mipmap.hwmconf_ic_launcher;
        if (NotifyUtil.isReplacingSmallIcon()) {
            resSmallIcon = R.mipmap.hwmconf_ic_launcher_white;
        }
        // -1 is the sentinel meaning the strategy supplies no icon of its own.
        if (ConfUI.getInstance().getNotificationStrategy().resSmallIcon()
                != -1) {
            resSmallIcon = ConfUI.getInstance()
                    .getNotificationStrategy().resSmallIcon();
        } else {
            HCLog.e(TAG, "resSmallIcon is -1");
        }
        message.setSmallIcon(resSmallIcon);
    }

    @Override
    public Message configNotification() {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity != null) {
            String activityName = RouterMap.getInstance()
                    .getActivityPackageName("cloudlink://hwmeeting/conf?action=inmeeting");
            // An empty mapping means the router table holds no in-meeting route, so this throws
            // instead of returning null like the other failure paths.
            if (TextUtils.isEmpty(activityName)) {
                throw new IllegalArgumentException(
                        "can not find router for inmeetingactivity，"
                                + " check has init router");
            } else {
                HCLog.e(TAG, "activityName is not null");
            }

            try {
                Message message = new Message();
                Intent intent;
                intent = new Intent(activity, Class.forName(activityName));
                // From API 23 the PendingIntent is created immutable; older versions use
                // FLAG_UPDATE_CURRENT because FLAG_IMMUTABLE does not exist there. Both branches
                // use request code 1, so repeated calls address the same PendingIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    message.setIntent(PendingIntent.getActivity(activity,
                            1,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE));
                } else {
                    message.setIntent(PendingIntent.getActivity(activity,
                            1,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                }
                setSmallIcon(message);
                message.setContentText(Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_float_share_notify));
                setContentTitle(message);
                return message;
            } catch (ClassNotFoundException e) {
                HCLog.e(TAG, "ScreenShareNotificationHandler configNotification failed : " + e.toString());
                return null;
            }
        } else {
            HCLog.e(TAG, "activity is null");
        }
        return null;
    }
}
