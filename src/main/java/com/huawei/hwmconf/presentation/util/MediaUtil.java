package com.huawei.hwmconf.presentation.util;

import android.media.MediaPlayer;

import com.huawei.hwmlogger.HCLog;

/**
 * Holds the ringtone of an incoming call or meeting, and stops it.
 */
public final class MediaUtil {
    private static final String TAG = MediaUtil.class.getSimpleName();

    private static final MediaUtil INSTANCE = new MediaUtil();

    private MediaPlayer player;

    private MediaUtil() {
    }

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Stops and releases the ringtone; nothing happens when none plays.
     */
    public synchronized void stopPlayer() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            HCLog.e(TAG, "stopPlayer: " + e.getMessage());
        }
        player.release();
        player = null;
    }
}
