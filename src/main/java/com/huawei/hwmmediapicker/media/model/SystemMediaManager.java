package com.huawei.hwmmediapicker.media.model;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.logger.MPLog;

/**
 * 系统图片视频管理
 */
public class SystemMediaManager {

    private static final int CACHESIZE = 8;

    private static SystemMediaManager ins;

    private ImageCache bitmapLruCache;

    private ImageRetriever allRetriver;

    private SystemMediaManager() {
        // maxMemory is turned into KB here, and the cache gets an eighth of it; a 262144 KB heap
        // gives a 32768 value.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        bitmapLruCache = new ImageCache(maxMemory / CACHESIZE);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SystemMediaManager getIns() {
        if (ins == null) {
            ins = new SystemMediaManager();
        }
        return ins;
    }

    public void addDrawable(String key, BitmapDrawable drawable) {
        bitmapLruCache.addBitmapToCache(key, drawable);
    }

    public ImageCache getImageCache() {
        return bitmapLruCache;
    }

    public BitmapDrawable getDrawable(String key) {
        return bitmapLruCache.getBitmapFromMemCache(key);
    }

    public void clearCache() {
        MPLog.d("", "clear cache.");
        bitmapLruCache.clearCaches();
    }

    public ImageRetriever getRetriever() {
        return this.allRetriver;
    }

    public ImageRetriever getRetriever(Context context, ContentResolver contentResolver) {
        MPLog.d("", "ImageRetriever getRetrieve allEx");
        if (allRetriver == null) {
            this.allRetriver = new ImageRetriever(context, contentResolver);
            this.allRetriver.prepare();
        }

        return allRetriver;

    }

    /**
     * When no retriever exists yet, this returns null and prepares on a new thread; the callback
     * then runs on that thread. The field is set before prepare finishes, so another call in the
     * meantime gets an unprepared retriever back at once.
     */
    public ImageRetriever getRetriever(Context context, ContentResolver contentResolver,
            HwmMediaPickerCallback<ImageRetriever> callback) {
        MPLog.d("", "ImageRetriever getRetrieve with Callback");
        if (allRetriver == null) {
            this.allRetriver = new ImageRetriever(context, contentResolver);
            new Thread(() -> {
                SystemMediaManager.this.allRetriver.prepare();
                if (callback != null) {
                    callback.onSuccess(SystemMediaManager.this.allRetriver);
                }
            }).start();
            // 这里大部分情况会直接返回为空
            return null;
        }

        if (callback != null) {
            callback.onSuccess(this.allRetriver);
        }
        return this.allRetriver;

    }

    /**
     * Does nothing unless both arguments are non-null; the callback runs on the new thread.
     */
    public void rePrepareMedia(ImageRetriever curRetriever, final HwmMediaPickerCallback<ImageRetriever> callback) {
        if (curRetriever != null && callback != null) {
            new Thread(() -> {
                curRetriever.prepare();
                callback.onSuccess(curRetriever);
            }).start();
        }
    }

}
