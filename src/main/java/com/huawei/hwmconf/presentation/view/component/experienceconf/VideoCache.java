/*
 * Caches videos as local files under the app files directory in a VideoCache folder, named by the
 * SHA-256 hash of their URL. getVideoUri returns the file's Uri when the video is cached.
 * Otherwise it starts a background download and returns the network Uri so playback can begin at
 * once. A finished or failed download posts a FileDownLoadState with the URL and a success flag on
 * EventBus. The class also keeps an in-memory playback position per path.
 */
package com.huawei.hwmconf.presentation.view.component.experienceconf;

import android.net.Uri;
import android.util.Log;

import com.huawei.hwmconf.presentation.eventbus.FileDownLoadState;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import braradex.wrapper.BraraDex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VideoCache {

    private static final String TAG = VideoCache.class.getSimpleName();
    private String path;
    /**
     * Positions live only in memory and are lost when the process ends.
     */
    private Map<String, Integer>  positionMap = new HashMap<>();
    /**
     * Synchronized because URLs are added on the caller's thread and removed in download callbacks
     * on a sub-thread.
     */
    private final Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<>());

    public static VideoCache getInstance() {
        return VideoCache.Holder.INSTANCE;
    }

    private interface Holder {
        VideoCache INSTANCE = new VideoCache();
    }

    private VideoCache() {
        path = FileUtil.getFileDirPath(Utils.getApp()) + "/VideoCache";
    }

    public Uri getVideoUri(String url) {
        // Hashing the URL means the same URL always maps to the same file name, so a later call
        // finds the finished download.
        String fileName = FileUtil.encryptSHA256(url.getBytes(StandardCharsets.UTF_8));
        File file = new File(path, fileName);
        if (file.exists() && file.canRead()) {
            return Uri.fromFile(file);
        } else {
            // Not cached yet: stream from the network while the file downloads in the background
            download(url, path, fileName);
            return Uri.parse(url);
        }
    }

    private void download(String url, String path, String fileName) {
        // add returns false when the URL is already downloading, so a repeated request returns
        // without starting a second download.
        if (!downloadingUrls.add(url)) {
            return;
        }
        // Downloads into a .tmp name so the final name exists only once the download is complete,
        // and getVideoUri never returns a partial file.
        String tmpFileName = fileName + ".tmp";
        File file = new File(path, tmpFileName);
        // Removes a leftover temp file from an earlier interrupted attempt so the download starts
        // from empty.
        if (file.exists()) {
            file.delete();
        }
        BraraDex.get(url)
                .asDownload(file.getPath(), progress -> {
                    int process = progress.getProgress();
                    Log.i(TAG, "download file " + url + " process: " + process);
                }).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(downloadFilePath -> {
                    // Moves the finished temp file to the hashed name that getVideoUri checks.
                    FileUtil.fileRename(new File(downloadFilePath), path + File.separator + fileName);
                    FileUtil.deleteFile(downloadFilePath);
                    // Cleared only after the rename, so requests arriving in the meantime do not
                    // start another download.
                    downloadingUrls.remove(url);
                    EventBus.getDefault().post(new FileDownLoadState(url, true));
                }, throwable -> {
                    // Clearing the URL on failure lets the next getVideoUri call try again.
                    downloadingUrls.remove(url);
                    HCLog.e(TAG, "download file " + url + " failed " + throwable.getMessage());
                    EventBus.getDefault().post(new FileDownLoadState(url, false));
                });
    }

    public int getPosition(String path) {
        // An unknown path yields 0, meaning playback starts from the beginning.
        if (positionMap.containsKey(path)) {
            return positionMap.get(path);
        } else {
            return 0;
        }
    }

    public void setPosition(String path, int position){
        // Null paths are ignored, so null never becomes a key.
        if (path != null) {
            positionMap.put(path, position);
        }
    }
}
