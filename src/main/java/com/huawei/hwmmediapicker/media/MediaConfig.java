package com.huawei.hwmmediapicker.media;

import android.content.Context;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.File;

/**
 * Where the media picker keeps its files: captured photos and videos under the app's files
 * directory, downloaded resources under its cache directory.
 */
public final class MediaConfig {
    private static final String TAG = MediaConfig.class.getSimpleName();

    private static final String CAMERA_DIR = "camera";

    private static final String RES_DIR = "mediares";

    private static volatile File cacheRoot;

    private MediaConfig() {
    }

    /**
     * The directory of captured photos and videos, created when missing.
     */
    public static String getCameraDir(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        cacheRoot = app.getCacheDir();
        File dir = new File(app.getFilesDir(), CAMERA_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            MPLog.e(TAG, "create camera dir failed");
        }
        return dir.getPath();
    }

    /**
     * The directory of downloaded resources, under the cache directory of the app once a context
     * was given, else under the temporary directory.
     */
    public static File getResDir() {
        File root = cacheRoot != null ? cacheRoot : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(root, RES_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            MPLog.e(TAG, "create res dir failed");
        }
        return dir;
    }
}
