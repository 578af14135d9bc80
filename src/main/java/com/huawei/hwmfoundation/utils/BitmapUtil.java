package com.huawei.hwmfoundation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.io.File;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {
    private static final String TAG = BitmapUtil.class.getSimpleName();

    private BitmapUtil() {
    }

    /**
     * @return true if path names an existing file that decodes as an image
     */
    public static boolean checkBitmapExist(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Decodes an image file.
     *
     * @return the bitmap, or null when the file is missing, unreadable or too large for memory
     */
    public static Bitmap decodeFileSafe(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            HCLog.e(TAG, "decodeFileSafe out of memory");
            return null;
        }
    }

    /**
     * @return the bitmap's ARGB pixels, row by row
     */
    public static int[] getPixelsBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
