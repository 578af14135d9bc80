/*
 * Asks the server whether a newer build of the app exists, downloads the APK with optional resume,
 * reports progress over EventBus, then verifies and installs it. checkUpgrade and
 * downloadUpgradeFileAgain both go through queryUpgradeInfo. That method joins the cached login
 * settings with an account id from getUUidForCheckUpdate, calls queryVersionInfo through the
 * native SDK, and fills an UpgradeInfoModel only for a newer build. downloadUpgradeFile runs the
 * TupLogin download and hands a finished file to doUserTrackdownloadUpgradeFile for checking,
 * install and telemetry. The static isDownloading flag and the downloadDisposable field are shared
 * with stopDownloadFile, which can only cancel after the download stream has been subscribed.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupLoginApi;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.hwmbiz.eventbus.UpgradeProgressState;
import com.huawei.hwmbiz.eventbus.UpgradeState;
import com.huawei.hwmbiz.eventbus.UpgradeStatusState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.login.api.UpgradeApi;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.QueryVersionInfoResult;
import com.huawei.hwmsdk.model.result.VersionInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpgradeImpl implements UpgradeApi {

    static final String TAG = UpgradeImpl.class.getSimpleName();

    /**
     * Compared with tupResult.getNotify() to pick out progress notifications, which carry a
     * progress_info object.
     */
    private static final int DOWNLOAD_PROGRESS_NOTIFY_CODE  = 360488;

    /**
     * Compared with tupResult.getNotify() to pick out the final notification, whose "result" field
     * must be 0 for success.
     */
    private static final int DOWNLOAD_RESULT_NOTIFY_CODE  = 360489;

    /**
     * Sent as the software type in every VersionInfo request; being a non-empty constant, the
     * emptiness check on it in queryVersionInfo never fails.
     */
    private static final String UPGRADE_PLATFORM = "cloudlink-android";

    /**
     * Static, so it is shared by every instance. Set true only after a download URL passes
     * validation, and cleared on the result notification, on a download error, or in
     * stopDownloadFile.
     */
    private static boolean isDownloading = false;

    private static final int QUERY_UPGRADE_INFO_REDIRECT = 38;

    private Application mApplication;

    /**
     * Captured in doOnSubscribe so stopDownloadFile can dispose the running download; nulled
     * whenever the download ends.
     */
    private Disposable downloadDisposable;

    /**
     * Synchronized so concurrent callers go through ApiFactory one at a time; the application is
     * passed on for construction.
     */
    public static synchronized UpgradeApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(UpgradeImpl.class, application, true);
    }

    public UpgradeImpl(Application applicationContext) {
        this.mApplication = applicationContext;
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public Observable<UpgradeInfoModel> checkUpgrade(final boolean... isShowLoading) {
        HCLog.i(TAG, "checkUpgrade: start");
        return Observable.create(emitter ->
            queryUpgradeInfo().subscribe(upgradeInfoModel -> {
                // The loading flag defaults to true: checkUpgrade() posts true,
                // checkUpgrade(false) posts false, and only the first argument is read.
                EventBus.getDefault().postSticky(new UpgradeState(upgradeInfoModel, isShowLoading.length == 0 || isShowLoading[0]));
                emitter.onNext(upgradeInfoModel);
            }, throwable -> {
                HCLog.e(TAG, "checkUpgrade error:" + throwable.toString());
                emitter.onError(new BizException(Error.Upgrade_Query_Error));
            }));
    }

    /**
     * Resolves the account to send with the version query: the cached UUID if non-empty, otherwise
     * the first stored login record with a non-empty account, otherwise "". Errors from either
     * lookup are passed through unchanged.
     */
    private Observable<String> getUUidForCheckUpdate() {
        return Observable.create(emitter ->
            LoginInfoCache.getInstance(mApplication).getUUid().subscribe(uuid -> {
                if (TextUtils.isEmpty(uuid)) {
                    LoginSettingImpl.getInstance(mApplication).queryAllLoginRecord().subscribe(loginRecords -> {
                        if (loginRecords == null || loginRecords.isEmpty()) {
                            HCLog.e(TAG, "loginRecords isEmpty");
                            emitter.onNext("");
                            return;
                        }
                        // Records are scanned in list order, so an earlier record wins when
                        // several have accounts.
                        for (LoginRecord loginRecord : loginRecords) {
                            if (!TextUtils.isEmpty(loginRecord.getAccount())) {
                                emitter.onNext(loginRecord.getAccount());
                                HCLog.i(TAG, "getUUidForCheckUpdate by loginRecord");
                                return;
                            }
                        }
                        HCLog.e(TAG, "loginRecords has no account");
                        emitter.onNext("");
                    }, throwable -> {
                        emitter.onError(throwable);
                    });
                } else {
                    HCLog.i(TAG, "getUUidForCheckUpdate by login");
                    emitter.onNext(uuid);
                }
            }, throwable -> {
                emitter.onError(throwable);
            }));
    }

    private Observable<UpgradeInfoModel> queryUpgradeInfo() {
        HCLog.i(TAG, "queryUpgradeInfo: start");
        // Holds address, port and account written by the zip combiner so the later flatMap can
        // read them; an array is used because lambda captures must be effectively final.
        final String[] param = new String[] {null, null, null};
        final String basePlatformVersion = DeviceUtil.getVersionName(mApplication.getApplicationContext());
        return Observable.create(emitter ->
            Observable.zip(LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock(), getUUidForCheckUpdate(), (loginSetting, s) -> {
                param[0] = loginSetting.getServerAddress();
                param[1] = loginSetting.getServerPort();
                param[2] = s;
                return true;
            }).flatMap(aBoolean -> {
                // A port that fails to parse is logged and left at 0, and the query still goes
                // ahead; "443" gives 443, while "" or null gives 0.
                int serverPort = 0;
                try {
                    serverPort = Integer.parseInt(param[1]);
                } catch (NumberFormatException e) {
                    HCLog.e(TAG, " NumberFormatException " + e.toString());
                }
                return queryVersionInfo(param[0], serverPort, param[2], basePlatformVersion);
            }).subscribe(queryVersionInfoResult -> {
                UpgradeInfoModel upgradeInfoModel = new UpgradeInfoModel();
                // The model is filled only when the server reports the versions as inconsistent
                // and isHighVersion finds the offered version newer; otherwise an empty model is
                // emitted.
                if (!queryVersionInfoResult.getIsConsistent()) {
                    if (isHighVersion(basePlatformVersion, queryVersionInfoResult.getUpgradingVersion())) {
                        upgradeInfoModel.setDownloadUrl(queryVersionInfoResult.getVersionPath());
                        upgradeInfoModel.setDownloadVersion(queryVersionInfoResult.getUpgradingVersion());
                        upgradeInfoModel.setWhatsNewCHN(queryVersionInfoResult.getVersionDescription());
                        upgradeInfoModel.setWhatsNewENG(queryVersionInfoResult.getVersionDescriptionEn());
                        // The boolean force flag is stored as an int: 1 for forced, 0 otherwise.
                        upgradeInfoModel.setIsForceUpdate(queryVersionInfoResult.getIsForceUpgrade() ? 1 : 0);
                        upgradeInfoModel.setTrialVersion(queryVersionInfoResult.getIsTrialVersion());
                    }
                } else {
                    HCLog.i(TAG, "queryUpgradeInfo: queryVersionInfo result is consistent");
                }
                HCLog.i(TAG, "UpgradeInfoModel: " + upgradeInfoModel.toString());
                emitter.onNext(upgradeInfoModel);
            }, throwable -> {
                emitter.onError(throwable);
            }));
    }

    private Observable<QueryVersionInfoResult> queryVersionInfo(final String serverAddress, final int serverPort,
        final String userName, final String platformVersion) {
        HCLog.i(TAG, "queryVersionInfo: start");
        return Observable.create(emitter -> {
            // Rejects an empty server address or current version before any SDK call, emitting
            // IllegalArgumentException.
            if (TextUtils.isEmpty(serverAddress) || TextUtils.isEmpty(platformVersion) || TextUtils.isEmpty(UPGRADE_PLATFORM)) {
                emitter.onError(new IllegalArgumentException("queryVersionInfo: param is null"));
                return;
            }
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setCurrentVersion(platformVersion);
            versionInfo.setLastestLoginedType(2);
            versionInfo.setServerPort(serverPort);
            versionInfo.setServerUrl(serverAddress);
            versionInfo.setSoftwareType(UPGRADE_PLATFORM);
            versionInfo.setUserAccount(userName);

            // Bridges the SDK callback into the emitter: an SDK failure and a null result both
            // become IllegalArgumentException, and a non-null result is emitted.
            NativeSDK.getLoginApi().queryVersionInfo(versionInfo, new SdkCallback<QueryVersionInfoResult>() {
                @Override
                public void onFailed(SDKERR sdkerror) {
                    HCLog.e(TAG, "queryVersionInfo failed: " + sdkerror);
                    emitter.onError(new IllegalArgumentException("queryVersionInfo failed: " + sdkerror));
                }

                @Override
                public void onSuccess(QueryVersionInfoResult queryVersionInfoResult) {
                    if (queryVersionInfoResult == null) {
                        HCLog.e(TAG, "queryVersionInfoResult obj is invalids. ");
                        emitter.onError(new IllegalArgumentException("queryVersionInfo queryVersionInfoResult is null"));
                        return;
                    }
                    emitter.onNext(queryVersionInfoResult);
                }
            });
        });
    }

    @Override
    public Observable<Boolean> downloadUpgradeFileAgain() {
        HCLog.i(TAG, "downloadUpgradeFileAgain: start");
        return Observable.create(emitter ->
                queryUpgradeInfo().filter(upgradeInfoModel -> {
                    if (upgradeInfoModel.getDownloadUrl().equals("")) {
                        EventBus.getDefault().postSticky(new UpgradeProgressState(-1));
                        emitter.onComplete();
                        return false;
                    }
                    return true;
                }).flatMap(upgradeInfoModel -> {
                    // Records a telemetry counter with the installed and target versions before
                    // the download starts.
                    Foundation.getUTHandle().addUTActionCounter(
                        "ut_event_common_upgrade", null,
                        DeviceUtil.getVersionName(mApplication.getApplicationContext()),
                        upgradeInfoModel.getDownloadVersion());
                    // Passes keepDownload true so an existing partial file is resumed.
                    return downloadUpgradeFile(upgradeInfoModel.getDownloadUrl(), true);
                }).subscribe(booleanValue -> {
                    emitter.onNext(booleanValue);
                }, throwable -> {
                    // Any failure in query or download posts progress -1 and is reported as
                    // Upgrade_Download_Error.
                    EventBus.getDefault().postSticky(new UpgradeProgressState(-1));
                    HCLog.e(TAG, "downloadUpgradeFileAgain error:" + throwable.toString());
                    emitter.onError(new BizException(Error.Upgrade_Download_Error));
                }, () -> {
                    HCLog.i(TAG, "downloadUpgradeFileAgain complete");
                }));
    }

    /**
     * Checks the downloaded APK with DeviceUtil.verifyApk. On success it emits true and starts
     * install; on failure it emits false, posts progress -1 (sticky), errors with
     * UPGRADE_APK_INVALID and posts UpgradeStatusState(1000) (not sticky). A null emitter skips
     * only the emitter calls.
     */
    private void doUserTrackdownloadUpgradeFile(final long startTime,String apkPath, String downloadPath,
                                                ObservableEmitter<Boolean> emitter) {
        String verifyVerily;
        File apkFile = new File(apkPath);
        PackageInfo packageInfo = DeviceUtil.getPackageInfoFromApk(mApplication, apkPath);
        ApplicationInfo applicationInfo = DeviceUtil.getApplicationInfoFromApk(mApplication, apkPath);
        if (DeviceUtil.verifyApk(mApplication, apkPath)) {
            verifyVerily = "success";
            if (emitter != null) {
                emitter.onNext(true);
            }
            DeviceUtil.installApk(mApplication, apkPath);
        } else {
            verifyVerily = "fail";
            if (emitter != null) {
                emitter.onNext(false);
            }
            EventBus.getDefault().postSticky(new UpgradeProgressState(-1));
            if (emitter != null) {
                emitter.onError(new BizException(Error.UPGRADE_APK_INVALID));
            }
            EventBus.getDefault().post(new UpgradeStatusState(1000));
        }
        // Telemetry is sent only when the APK could be parsed for both package and application
        // info. It covers elapsed milliseconds since startTime, the file size or -1 if the file is
        // gone, and the names, versions and SDK levels of the new and installed packages.
        if (applicationInfo != null && packageInfo != null) {
            // 添加用户行为的自定义埋点
            Foundation.getUTHandle().addUTUpgradeVerify(
                verifyVerily, Long.toString(System.currentTimeMillis() - startTime), downloadPath,
                apkFile.exists() ? apkFile.length() : -1, packageInfo.packageName,
                mApplication.getPackageName(), packageInfo.versionName,
                DeviceUtil.getVersionName(mApplication), applicationInfo.targetSdkVersion,
                mApplication.getApplicationInfo().targetSdkVersion,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? applicationInfo.minSdkVersion : -1,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    mApplication.getApplicationInfo().minSdkVersion : -1);
        }
    }

    @Override
    public Observable<Boolean> downloadUpgradeFile(String downloadUrl, boolean keepDownload) {
        HCLog.i(TAG, "downloadUpgradeFile: start");
        return Observable.create(emitter -> {
            // Copied into a local because resume is turned off when no partial file exists.
            boolean continueDownload = keepDownload;
            // An empty URL is rejected before isDownloading is set, so the flag stays false.
            if (downloadUrl.equals("")) {
                HCLog.e(TAG, "downloadUpgradeFile: downloadUrl is null");
                emitter.onError(new BizException(Error.Upgrade_Download_Illegal_Argument));
                return;
            }
            isDownloading = true;
            String downloadPath = FileUtil.getUpgradePath(mApplication);
            String tempDownloadUrl = downloadUrl.replaceAll("//", "/");
            int index = 0;
            if (tempDownloadUrl.length() > 0) {
                index = tempDownloadUrl.lastIndexOf("/");
                tempDownloadUrl = tempDownloadUrl.substring(index + 1);
            }
            String apkPath = downloadPath + "/" + tempDownloadUrl;
            long downloadOffset = 0;
            // Resumes only when the existing file has a positive size; otherwise a fresh download
            // is requested, with that size still passed as the offset.
            if (continueDownload) {
                downloadOffset = FileUtil.getFileSize(apkPath);
                HCLog.i(TAG, "downloadUpgradeFile: keep download, file size= " + downloadOffset);
                if (downloadOffset <= 0) {
                    continueDownload = false;
                }
            }
            TupLoginApi tupLogin = TupLogin.getInstance();
            final long startTime = System.currentTimeMillis();

            // Only the directory goes to the downloader; apkPath, used for verify and install, is
            // built separately from the URL.
            tupLogin.downloadUpgradeFile(downloadUrl, downloadPath, continueDownload, downloadOffset)
                    .doOnSubscribe(disposable -> {
                        downloadDisposable = disposable;
                    })
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(tupResult -> {
                        // The result notification ends the download state first, so
                        // stopDownloadFile becomes a no-op. A missing or non-zero result posts -1
                        // and emits false.
                        if (tupResult.getNotify() == UpgradeImpl.DOWNLOAD_RESULT_NOTIFY_CODE) {
                            isDownloading = false;
                            downloadDisposable = null;
                            if (!tupResult.getParam().has("result") || tupResult.getParam().getInt("result") != 0) {
                                HCLog.i(TAG, "downloadUpgradeFile: failed");
                                EventBus.getDefault().postSticky(new UpgradeProgressState(-1));
                                emitter.onNext(false);
                                return;
                            }
                            HCLog.i(TAG, "downloadUpgradeFile: start install new version, apk path = " + apkPath);
                            // The download URL is what the telemetry records as its download path.
                            doUserTrackdownloadUpgradeFile(startTime, apkPath, downloadUrl, emitter);
                        }
                        // Progress is computed only when progress_info holds both the current and
                        // total sizes; other notifications are ignored.
                        if (tupResult.getNotify() == UpgradeImpl.DOWNLOAD_PROGRESS_NOTIFY_CODE &&
                            tupResult.getParam().has("progress_info") &&
                            tupResult.getParam().getJSONObject("progress_info").has("cur_file_size") &&
                            tupResult.getParam().getJSONObject("progress_info").has("total_file_size")) {
                            double totalSize = tupResult.getParam().getJSONObject("progress_info").getDouble("total_file_size");
                            double curSize = tupResult.getParam().getJSONObject("progress_info").getInt("cur_file_size");
                            int percent = 0;
                            // Example: cur 2,500,000 of total 10,000,000 gives (int)(0.25*100) =
                            // 25. A zero current or total size leaves 0.
                            if (totalSize > 0 && curSize > 0) {
                                percent = (int) (curSize / totalSize * 100);
                            }
                            HCLog.i(TAG, "downloadUpgradeFile: curSize="+curSize+", totalSize="+totalSize+", percent="+percent);
                            EventBus.getDefault().postSticky(new UpgradeProgressState(percent));
                        }
                    }, throwable -> {
                        // A stream error clears the shared state before reporting
                        // Upgrade_Download_Error.
                        HCLog.e(TAG, "downloadUpgradeFile error:" + throwable.toString());
                        isDownloading = false;
                        downloadDisposable = null;
                        emitter.onError(new BizException(Error.Upgrade_Download_Error));
                    });
        });
    }

    @Override
    public void stopDownloadFile() {
        // The logged disposable value is true when the field is null.
        HCLog.i(TAG, " stopDownloadFile isDownloading : " + isDownloading + " , downloadDisposable : " + (downloadDisposable == null));
        if (isDownloading && downloadDisposable != null) {
            isDownloading = false;
            downloadDisposable.dispose();
            downloadDisposable = null;
            NativeSDK.getLoginApi().cancelDownloadUpgrade(new SdkCallback<Void>() {

                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.e(TAG, "Cancel download failed : " + sdkerr.getDescription());
                }

                @Override
                public void onSuccess(Void aVoid) {
                    HCLog.i(TAG, "Cancel download success");
                }
            });
        }
    }

    /**
     * Returns true only if newVersion is numerically greater, compared segment by segment on dots.
     * Missing trailing segments count as 0, and an empty string, equal strings or any non-numeric
     * segment give false. Example: "1.2.3" vs "1.10" sees 1=1 then 2<10, so true; "1.2" vs "1.2.0"
     * ties on every segment, so false.
     */
    private boolean isHighVersion(String version, String newVersion){
        if(version.equals("") || newVersion.equals("")) {
            HCLog.i(TAG, "isHighVersion: same version");
            return false;
        }
        if (version.equals(newVersion)) {
            HCLog.i(TAG, "isHighVersion: same version");
            return false;
        }
        String[] strings1 = version.split("[.]");
        String[] strings2 = newVersion.split("[.]");
        int arrayLength = Math.max(strings1.length, strings2.length);
        for (int i = 0; i < arrayLength; i++) {
            int num1 = 0;
            int num2 = 0;
            try {
                if (i < strings2.length) {
                    num2 = Integer.parseInt(strings2[i]);
                }
                if (i < strings1.length) {
                    num1 = Integer.parseInt(strings1[i]);
                }
            } catch (NumberFormatException e) {
                HCLog.e(TAG, "NumberFormatException : " + e.toString());
                return false;
            }
            if (num1 < num2) {
                return true;
            } else if (num1 > num2) {
                return false;
            } else {
                HCLog.i(TAG, "isHighVersion run else");
            }
        }
        return false;
    }
}
