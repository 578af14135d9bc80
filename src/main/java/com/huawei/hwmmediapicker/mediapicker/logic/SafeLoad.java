package com.huawei.hwmmediapicker.mediapicker.logic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Decode size that keeps a full-screen picture within memory: the picture's own size, scaled
 * down (keeping its aspect) to fit twice the screen size.
 */
public final class SafeLoad {
    private static final int SCREEN_FACTOR = 2;

    private SafeLoad() {
    }

    /**
     * @param model a File or a path; other models get the screen size
     */
    public static BitmapSize getLoadBitmapSafeSize(Context context, Object model) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxWidth = Math.max(1, dm.widthPixels * SCREEN_FACTOR);
        int maxHeight = Math.max(1, dm.heightPixels * SCREEN_FACTOR);
        String path = model instanceof File ? ((File) model).getPath() : model instanceof String ? (String) model : null;
        if (path == null) {
            return new BitmapSize(maxWidth, maxHeight);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new BitmapSize(maxWidth, maxHeight);
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) options.outWidth, maxHeight / (float) options.outHeight));
        return new BitmapSize(Math.max(1, Math.round(options.outWidth * scale)),
                Math.max(1, Math.round(options.outHeight * scale)));
    }

    /**
     * Width and height in pixels.
     */
    public static class BitmapSize {
        private final int width;

        private final int height;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWith() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
