package com.huawei.hwmfoundation.foregroundservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.huawei.hwmlogger.HCLog;

/**
 * Notification channels of the app's foreground services.
 */
public class HWNotificationManager {
    private static final String TAG = HWNotificationManager.class.getSimpleName();

    /**
     * Channel of the in-meeting (screen share) foreground notification.
     */
    public static final String notificationChannelMeeting = "hwm_meeting_channel";

    private HWNotificationManager() {
    }

    /**
     * Creates the meeting channel (Android O and later); a notification posted on a channel that
     * does not exist is rejected by startForeground.
     *
     * @param context context
     */
    public static void initChannels(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            HCLog.e(TAG, "no notification service");
            return;
        }
        NotificationChannel channel = new NotificationChannel(notificationChannelMeeting, "Meeting",
            NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);
    }
}
