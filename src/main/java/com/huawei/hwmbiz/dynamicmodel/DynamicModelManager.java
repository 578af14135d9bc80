/*
 * Downloads queued models one at a time and keeps each only if its SHA-256 matches. Callers queue
 * items with addDynamicModelInfo, then setTotalModels resets the count and starts the chain; each
 * download runs on a sub-thread and ends in finish, which checks and renames the temporary file,
 * counts it if kept, clears the downloading flag and calls startNext for the next item. Queue,
 * flag and counters are guarded by the instance lock; the listener is a volatile field read
 * without it.
 */
package com.huawei.hwmbiz.dynamicmodel;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;

import braradex.wrapper.BraraDex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;

/**
 * Downloads the AI models the server configured, one after the other, into the model folder
 * (one sub-folder per model), keeping a file only when its SHA-256 matches. Tells a listener how
 * far it got.
 */
public final class DynamicModelManager {
    private static final String TAG = DynamicModelManager.class.getSimpleName();

    private static final DynamicModelManager INSTANCE = new DynamicModelManager();

    /**
     * Progress of the downloads.
     */
    public interface OnDownloadProgressChangedListener {
        /**
         * Progress of the model being downloaded, 0 to 1.
         */
        void onCurProgressChanged(double progress);

        /**
         * Called only after a model was kept; failed or rejected models are not counted, so
         * downloadedModelsNumber can end below totalModelsNumber.
         */
        void onDownloadedModelsChanged(int downloadedModelsNumber, int totalModelsNumber);

        /**
         * Called whenever startNext finds the queue empty, including when setTotalModels is called
         * with nothing queued.
         */
        void onFinish();
    }

    private final Queue<DynamicModelInfo> pending = new ArrayDeque<>();

    private volatile OnDownloadProgressChangedListener listener;

    private int totalModels;

    private int downloadedModels;

    /**
     * True from the start of a download until finish; it keeps startNext from running two
     * downloads at once.
     */
    private boolean downloading;

    private DynamicModelManager() {
    }

    public static DynamicModelManager getInstance() {
        return INSTANCE;
    }

    private static String getModelRoot() {
        return Utils.getApp().getFilesDir().getPath() + File.separator + "dynamicmodel";
    }

    /**
     * Folder of the virtual background model.
     */
    public static String getVirtualBackgroundModelPath() {
        return getModelRoot() + File.separator + USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName();
    }

    /**
     * Folder of the MMR engine's virtual background model.
     */
    public static String getMMRVirtualBackgroundModelPath() {
        return getModelRoot() + File.separator + USGDynamicModelEnum.VIRTUAL_BACKGROUND_MMR.getName();
    }

    /**
     * Creates the model folder.
     */
    public void init() {
        File root = new File(getModelRoot());
        if (!root.exists() && !root.mkdirs()) {
            HCLog.e(TAG, "cannot create model folder");
        }
    }

    /**
     * Whether models are still being downloaded.
     */
    public synchronized boolean isRunning() {
        return downloading || !pending.isEmpty();
    }

    public synchronized int getDownloadedModels() {
        return downloadedModels;
    }

    public synchronized int getTotalModels() {
        return totalModels;
    }

    /**
     * Sets how many models this configuration needs, and starts downloading those added.
     */
    public synchronized void setTotalModels(int total) {
        totalModels = total;
        // The count restarts at 0 with each new total; if a download is already running, startNext
        // returns at once and the running chain picks up the queue.
        downloadedModels = 0;
        startNext();
    }

    /**
     * Queues a model; it is downloaded once setTotalModels was called.
     */
    public synchronized void addDynamicModelInfo(DynamicModelInfo info) {
        // Starts nothing by itself; a model added while a chain runs is still picked up when the
        // current download finishes.
        pending.add(info);
    }

    public void setOnDownloadProgressChangedListener(OnDownloadProgressChangedListener newListener) {
        listener = newListener;
    }

    private synchronized void startNext() {
        if (downloading) {
            return;
        }
        DynamicModelInfo info = pending.poll();
        if (info == null) {
            OnDownloadProgressChangedListener current = listener;
            if (current != null) {
                current.onFinish();
            }
            return;
        }
        downloading = true;
        File folder = new File(getModelRoot(), info.getModelName());
        // The file name is the URL text after its last '/': a URL ending in "/model.bin" gives
        // model.bin, one ending in '/' gives an empty name and the model name is used instead.
        String fileName = info.getUrl().substring(info.getUrl().lastIndexOf('/') + 1);
        File target = new File(folder, fileName.isEmpty() ? info.getModelName() : fileName);
        // The download goes to a ".tmp" file beside the target, so the target name is only created
        // by the rename after the hash check.
        File temp = new File(folder, target.getName() + ".tmp");
        HCLog.i(TAG, "download model " + info.getModelName());
        BraraDex.get(info.getUrl())
                .asDownload(temp.getPath(), progress -> {
                    OnDownloadProgressChangedListener current = listener;
                    if (current != null) {
                        // The reported progress is divided by 100, so 45 reaches the listener as
                        // 0.45.
                        current.onCurProgressChanged(progress.getProgress() / 100.0);
                    }
                })
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(path -> finish(info, temp, target), error -> {
                    HCLog.e(TAG, "model download failed: " + error);
                    temp.delete();
                    // Passing nulls counts nothing, yet the flag is cleared and the next model
                    // starts, so one failed download does not stop the queue.
                    finish(null, null, null);
                });
    }

    private void finish(DynamicModelInfo info, File temp, File target) throws IOException {
        boolean saved = false;
        if (info != null) {
            // A null configured hash never matches, so that file is rejected; case is ignored, so
            // an upper-case configured hash matches the lower-case hex that sha256 builds.
            if (sha256(temp).equalsIgnoreCase(info.getModelSHA256()) && temp.renameTo(target)) {
                saved = true;
            } else {
                HCLog.e(TAG, "model signature mismatch: " + info.getModelName());
                temp.delete();
            }
        }
        OnDownloadProgressChangedListener current;
        int downloaded;
        int total;
        // Values are read under the lock and the listener is called only after the lock is
        // released.
        synchronized (this) {
            if (saved) {
                downloadedModels++;
            }
            downloading = false;
            current = listener;
            downloaded = downloadedModels;
            total = totalModels;
        }
        if (current != null && saved) {
            current.onDownloadedModelsChanged(downloaded, total);
        }
        startNext();
    }

    private static String sha256(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte gives two lower-case hex digits, for example 10 becomes "0a", so the
                // result has 64 characters.
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
