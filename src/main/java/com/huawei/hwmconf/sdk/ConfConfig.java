package com.huawei.hwmconf.sdk;

import android.content.Context;

import java.io.File;

/**
 * Settings of the meeting SDK layer that the data-conference and screen-share code reads: where
 * the data-conference engine logs, where its annotation resources are unpacked, and the frame
 * rate of a screen share.
 */
public final class ConfConfig {

    private static final int SCREEN_SHARE_FRAME_RATE = 15;

    private static final String ANNOTATE_DIR = "annotate";

    private static String dataConfLogPath = "";

    private ConfConfig() {
    }

    public static synchronized String getDataConfLogPath() {
        return dataConfLogPath;
    }

    public static synchronized void setDataConfLogPath(String path) {
        dataConfLogPath = path == null ? "" : path;
    }

    /**
     * Folder inside the app's files directory that holds the annotation resources.
     */
    public static String getAnnotateResourcePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + ANNOTATE_DIR;
    }

    /**
     * Frames per second that a screen share sends at most.
     */
    public static int getScreenShareFrameRate() {
        return SCREEN_SHARE_FRAME_RATE;
    }
}
