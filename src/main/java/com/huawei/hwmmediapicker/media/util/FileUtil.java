package com.huawei.hwmmediapicker.media.util;

import android.graphics.Bitmap;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the media picker.
 */
public final class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    private static final int QUALITY = 90;

    private FileUtil() {
    }

    /**
     * Writes the bitmap to path: PNG for a ".png" path, JPEG otherwise. Creates the parent
     * directory. Returns false for a null bitmap or an I/O error.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            MPLog.e(TAG, "saveBitmap param is null");
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            MPLog.e(TAG, "create dir failed");
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(format, QUALITY, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            MPLog.e(TAG, "saveBitmap failed: " + e.getMessage());
            return false;
        }
    }
}
