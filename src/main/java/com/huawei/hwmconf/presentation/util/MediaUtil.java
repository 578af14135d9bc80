package com.huawei.hwmconf.presentation.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.huawei.hwmlogger.HCLog;

import java.io.IOException;

/**
 * Plays the ringtone of an incoming call or meeting, one at a time.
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
     * Plays the default ringtone in a loop until stopPlayer.
     */
    public synchronized void startRing(Context context) {
        stopPlayer();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            HCLog.e(TAG, "no default ringtone");
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (IOException | IllegalStateException e) {
            HCLog.e(TAG, "startRing failed: " + e.getMessage());
            mediaPlayer.release();
        }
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
