/*
 * Keeps decoded thumbnails in an LRU memory cache keyed by string; entries are measured in KB, so
 * the least recently used ones are evicted once their total exceeds maxSizeKb.
 */
package com.huawei.hwmmediapicker.media.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of decoded thumbnails, bounded by their size in KB.
 */
public class ImageCache {
    private final LruCache<String, BitmapDrawable> memoryCache;

    public ImageCache(int maxSizeKb) {
        // Math.max keeps the capacity at least 1, because LruCache rejects a max size of 0 or
        // less.
        memoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, maxSizeKb)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                // Each entry counts at least 1 KB: a 100x100 ARGB_8888 bitmap is 40000 bytes,
                // 40000 / 1024 = 39 KB, while a bitmap under 1024 bytes would otherwise count 0.
                return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public void addBitmapToCache(String key, BitmapDrawable drawable) {
        // An existing entry is kept rather than replaced; null keys and values are dropped, since
        // LruCache does not accept them.
        if (key != null && drawable != null && memoryCache.get(key) == null) {
            memoryCache.put(key, drawable);
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public void clearCaches() {
        memoryCache.evictAll();
    }
}
