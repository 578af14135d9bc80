/*
 * Holds one process-wide bitmap cache and one lazily built ImageRetriever, and the drawable
 * methods just pass through to the cache. getRetriever either prepares the retriever on the
 * calling thread, or prepares it on a background thread and queues callbacks until it is ready.
 * The retriever, the callback queue and the preparing flag are guarded by this instance's lock.
 */
package com.huawei.hwmmediapicker.media.model;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Callbacks waiting for a background prepare; they are added and drained only under this
     * instance's lock.
     */
    private final List<HwmMediaPickerCallback<ImageRetriever>> pendingCallbacks = new ArrayList<>();

    /**
     * While true, further callback calls only queue their callback instead of starting another
     * thread.
     */
    private boolean preparing;

    private SystemMediaManager() {
        // maxMemory is in bytes, so this value is in kilobytes; a 256 MB heap gives 262144, and
        // the cache is built with 262144 / 8 = 32768.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        bitmapLruCache = new ImageCache(maxMemory / CACHESIZE);
    }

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

    /**
     * Never creates a retriever; it returns null until another overload has stored one.
     */
    public synchronized ImageRetriever getRetriever() {
        return this.allRetriver;
    }

    /**
     * Prepares on the caller's thread while holding the lock, so other synchronized calls wait
     * until prepare returns. It checks only allRetriver, so it builds its own retriever even while
     * a background prepare is running.
     */
    public synchronized ImageRetriever getRetriever(Context context, ContentResolver contentResolver) {
        MPLog.d("", "ImageRetriever getRetrieve allEx");
        if (allRetriver == null) {
            this.allRetriver = new ImageRetriever(context, contentResolver);
            this.allRetriver.prepare();
        }

        return allRetriver;

    }

    /**
     * When no retriever exists yet, this returns null and prepares on a new thread; the callback
     * then runs on that thread. The field is set only after prepare finishes, so another call in
     * the meantime also gets null back and its callback runs once prepare is done.
     */
    public synchronized ImageRetriever getRetriever(Context context, ContentResolver contentResolver,
            HwmMediaPickerCallback<ImageRetriever> callback) {
        MPLog.d("", "ImageRetriever getRetrieve with Callback");
        if (allRetriver == null) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            if (preparing) {
                return null;
            }
            preparing = true;
            final ImageRetriever retriever = new ImageRetriever(context, contentResolver);
            new Thread(() -> {
                retriever.prepare();
                List<HwmMediaPickerCallback<ImageRetriever>> callbacks;
                ImageRetriever result;
                synchronized (SystemMediaManager.this) {
                    // If another path stored a retriever during this prepare, that one is kept and
                    // this one is dropped, so every queued callback gets the stored instance.
                    if (SystemMediaManager.this.allRetriver == null) {
                        SystemMediaManager.this.allRetriver = retriever;
                    }
                    result = SystemMediaManager.this.allRetriver;
                    preparing = false;
                    // Copy and clear under the lock, then call back after releasing it, so
                    // callbacks do not hold up other synchronized calls.
                    callbacks = new ArrayList<>(pendingCallbacks);
                    pendingCallbacks.clear();
                }
                for (HwmMediaPickerCallback<ImageRetriever> cb : callbacks) {
                    cb.onSuccess(result);
                }
            }).start();
            // 这里大部分情况会直接返回为空
            return null;
        }

        // With a stored retriever, the callback runs at once on the calling thread and still
        // inside the lock.
        if (callback != null) {
            callback.onSuccess(this.allRetriver);
        }
        return this.allRetriver;

    }

    /**
     * Re-prepares on a new thread and calls back on that thread. It does nothing if either
     * argument is null and does not touch allRetriver or preparing.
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
