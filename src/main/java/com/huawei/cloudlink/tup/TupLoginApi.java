package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Engine services around the log-in: the download of an app upgrade.
 */
public interface TupLoginApi {

    /**
     * Notify code of the download progress ({"progress_info":{"cur_file_size","total_file_size"}}).
     */
    int DOWNLOAD_PROGRESS_NOTIFY = 360488;

    /**
     * Notify code of the download end ({"result": 0 on success}).
     */
    int DOWNLOAD_RESULT_NOTIFY = 360489;

    /**
     * Downloads the file at url into the folder downloadPath (file name = last part of the url);
     * with continueDownload the download resumes at offset. Emits the progress notifications and
     * completes after the result notification.
     */
    Observable<TupResult> downloadUpgradeFile(String url, String downloadPath, boolean continueDownload, long offset);
}
