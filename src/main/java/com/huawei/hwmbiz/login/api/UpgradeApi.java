package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.login.model.UpgradeInfoModel;

import io.reactivex.rxjava3.core.Observable;

/**
 * Checking for a newer app version, downloading and installing it.
 */
public interface UpgradeApi {
    boolean isDownloading();

    Observable<UpgradeInfoModel> checkUpgrade(boolean... isShowLoading);

    Observable<Boolean> downloadUpgradeFileAgain();

    Observable<Boolean> downloadUpgradeFile(String downloadUrl, boolean keepDownload);

    void stopDownloadFile();
}
