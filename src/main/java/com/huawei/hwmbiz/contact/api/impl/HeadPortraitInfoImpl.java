/*
 * Keeps a per-user avatar cache on disk under AVATAR_CACHE_PATH/<login user uuid>/<avatar
 * uuid>.<ext>, uploads the user's own image, and downloads avatars by id and size using
 * conditional GETs keyed on ETags kept in the database. Network calls first wait on
 * ContactRequestDepency for host, port and token. A sized download goes through handleEtag to
 * choose the stored tag, then httpGetHeadPortraitInfo, which writes a random sibling file and
 * renames it under a shared lock, then saveHeadProtraitInfoToDB, which posts an update event and
 * persists the model. The getAvatarPath variants emit any cached path first and still start a
 * download, using a flag so only one value reaches the caller.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.contact.HeadPortraitConstant;
import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.api.HeadPortraitInfoApi;
import com.huawei.hwmbiz.contact.cache.MyHeadportraitCache;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.impl.HeadPortraitInfoDBImpl;
import com.huawei.hwmbiz.eventbus.HeadPortraitUpdateState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

import braradex.wrapper.BraraDex;
import braradex.wrapper.exception.HttpStatusCodeException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

public class HeadPortraitInfoImpl implements HeadPortraitInfoApi {
    private static final String TAG = HeadPortraitInfoImpl.class.getSimpleName();

    /**
     * Held for the singletons this class calls: the database, the login cache and the own-avatar
     * cache.
     */
    private Application mApplication;
    /**
     * Static, so every instance serialises the rename-then-delete of temporary downloads on one
     * monitor.
     */
    private static final Object FILE_RENAME_LOCK = new Object();

    /**
     * Private; instances are obtained only through getInstance.
     */
    private HeadPortraitInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Synchronized so that concurrent first calls go through the factory one at a time.
     */
    public static synchronized HeadPortraitInfoApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(HeadPortraitInfoImpl.class, application, true);
    }

    @Override
    @CheckToken
    public Observable<Integer> uploadHeadPortrait(String path) {
        HCLog.i(TAG, "[uploadHeadPortrait] start.");
        // Nothing happens until subscription. The request starts only after the contact dependency
        // supplies host, port and token.
        return Observable.create(emitter -> {
            ContactRequestDepency
                    .waitContactRequestDepency(mApplication)
                    .subscribe(
                            contactRequestDepency -> {
                                String url = String.format("https://%s:%d/v1/usg/abs/profile-images",
                                        contactRequestDepency.getHost(), contactRequestDepency.getPort());
                                String contentType;
                                // The test is on the bare suffix "png", not ".png". Any other
                                // path, including ".jpg", is sent as image/jpeg and logged as an
                                // error.
                                if (path.endsWith("png")) {
                                    contentType = "image/png";
                                } else {
                                    HCLog.e(TAG, "uploadHeadPortrait, path not end with png");
                                    contentType = "image/jpeg";
                                }
                                HCLog.d(TAG, "[uploadHeadPortrait] url " + url);
                                BraraDex
                                        .postStream(url)
                                        .addHeader("X-Auth-Token", contactRequestDepency.getToken())
                                        .addHeader("Content-Type", contentType)
                                        .add("file_path", new File(path))
                                        .asUpload(progress -> {
                                            // Each progress value from the upload is forwarded as
                                            // an onNext, delivered on the Android main thread.
                                            emitter.onNext(progress.getProgress());
                                        }, AndroidSchedulers.mainThread())
                                        .subscribe(o -> {
                                            // to update the my own headportrait cache
                                            emitter.onComplete();
                                            // The caller is completed first. Refreshing the user's
                                            // own cached avatar from the server then runs on its
                                            // own, and its result or error is only logged, never
                                            // reported to the caller.
                                            MyHeadportraitCache
                                                    .getInstance(mApplication)
                                                    .loadMyHeadportraitFromUSG()
                                                    .subscribe(myHeadportrait -> HCLog.i(TAG, "loadMyHeadportraitFromUSG"), throwable -> HCLog.e(TAG, throwable.toString()));
                                            HCLog.i(TAG, "[uploadHeadPortrait] succeed.");
                                        }, throwable -> {
                                            HCLog.e(TAG, "[uploadHeadPortrait] failed: " + throwable.toString());
                                            // An HTTP status failure becomes a ServerException
                                            // carrying the status code and the response's
                                            // x-request-id header.
                                            if (throwable instanceof HttpStatusCodeException) {
                                                HttpStatusCodeException statusCodeExecption = (HttpStatusCodeException) throwable;
                                                ServerException serverException =
                                                        new ServerException(statusCodeExecption.getStatusCode(),
                                                                statusCodeExecption.getResponseHeaders().get("x-request-id"));
                                                emitter.onError(serverException);
                                            } else if (throwable instanceof SocketTimeoutException) {
                                                HCLog.e(TAG, "[uploadHeadPortrait] timeout");
                                                BizException exception = new BizException(Error.Common_Network_Timeout);
                                                emitter.onError(exception);
                                            } else if (throwable instanceof ConnectException) {
                                                HCLog.e(TAG, "[uploadHeadPortrait] network error");
                                                BizException exception = new BizException(Error.Common_Network_Disconnected);
                                                emitter.onError(exception);
                                            } else {
                                                BizException exception = new BizException(Error.Common_Api_ServerUnknowError);
                                                emitter.onError(exception);
                                            }

                                        });
                            },
                            throwable -> {
                                HCLog.e(TAG, "[uploadHeadPortrait]: " + throwable.toString());
                                // A failure while waiting for the dependency is passed on
                                // unchanged.
                                emitter.onError(throwable);
                            }
                    );
        });
    }

    /**
     * download headportrait (with size large)
     *
     * @param uuid headportrait name
     * @return headportrait info
     */
    @Override
    public Observable<HeadPortraitInfoModel> downloadHeadPortrait(String uuid) {
        HCLog.i(TAG, "[downloadHeadPortrait], start: " + uuid);
        // The sized download starts only after the database query for this uuid and the blocking
        // login-info read have each produced a value. The large ETag read here is not passed on,
        // because the sized method reads the stored tags again itself.
        return Observable.create(emitter ->
                HeadPortraitInfoDBImpl.getInstance(mApplication).queryHeadPortraitInfo(uuid)
                        .map(HeadPortraitInfoModel::getEtagLarge)
                        .map(etag -> LoginInfoCache.getInstance(mApplication).getCacheDataAsyncBlock())
                        .flatMap(o -> {
                            // download Headportrait default, size = HeadPortraitSize.LARGE
                            return downloadHeadPortrait(uuid, HeadPortraitSize.LARGE);

                        }).
                        subscribe(
                                emitter::onNext,
                                emitter::onError
                        )
        );
    }

    /**
     * download headportrait with size
     *
     * @param uuid headportrait name
     * @param size headportrait size
     * @return headportrait info
     */
    @Override
    @CheckToken
    public Observable<HeadPortraitInfoModel> downloadHeadPortrait(String uuid, HeadPortraitSize size) {
        HCLog.i(TAG, "[downloadHeadPortrait] with size, start: " + uuid);
        // One-element arrays act as mutable holders. They let later lambdas in the chain read the
        // token, URL and path set by earlier stages, since captured locals must be effectively
        // final.
        String[] token = new String[1];
        String[] url = new String[1];
        String[] path = new String[1];
        HeadPortraitSize[] sizeAlias = new HeadPortraitSize[1];
        return Observable.create(emitter -> {
            // When the user is anonymous in the conference, filter drops the dependency value. The
            // returned Observable then emits nothing and reports no error.
            ContactRequestDepency
                    .waitContactRequestDepency(mApplication)
                    .filter(depency -> {
                        // 匿名模式不下载头像
                        boolean isAnonymous = NativeSDK.getConfStateApi().getSelfIsAnonymous();
                        HCLog.i(TAG, "downloadHeadPortrait getSelfIsAnonymous " + isAnonymous);
                        return !isAnonymous;
                    })
                    .flatMap(depency -> {
                        token[0] = depency.getToken();
                        url[0] = String.format("https://%s:%d/v1/usg/abs/profile-images?id=%s&size=%s",
                                depency.getHost(), depency.getPort(), uuid, size.getDescribe());

                        return LoginInfoCache.getInstance(mApplication).getUserUuidBlock();
                    })
                    .flatMap(userUuid -> {
                        // Every size is stored at the same .png path, so downloading a different
                        // size overwrites the same file.
                        path[0] = HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid + File.separator + uuid + ".png";

                        return HeadPortraitInfoDBImpl.getInstance(mApplication).queryHeadPortraitInfo(uuid);
                    })
                    .map(queryModel -> handleEtag(size, path, sizeAlias, queryModel))
                    .subscribe(
                            eTag -> httpGetHeadPortraitInfo(uuid, size, token[0], url[0], path[0], emitter, eTag),
                            throwable -> {
                                HCLog.e(TAG, throwable.toString());
                                emitter.onError(throwable);
                            });

        });
    }

    /**
     * Downloads into a temporary file beside the target and only renames it over the target after
     * a 200; on 304 the file already on disk is kept. Until then the avatar already on disk stays
     * readable. The emitter gets the
     * model before the database write runs.
     */
    private Disposable httpGetHeadPortraitInfo(String uuid, HeadPortraitSize size, String token, String url, String path, ObservableEmitter<HeadPortraitInfoModel> emitter, String eTag) {
        //创建随机文件名;更新文件的时候，原文件依然可用
        String downloadPath = createDownLoadPath(path);
        // An empty eTag is still sent as the if-none-match value. This happens when no usable
        // local file exists.
        return BraraDex.get(url)
                .addHeader("X-Auth-Token", token)
                .addHeader("if-none-match", eTag)
                .asDownloadFull(downloadPath)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .map(response -> {
                    HCLog.i(TAG, "[downloadHeadPortrait] with size,  get response: " + response.code());
                    HeadPortraitInfoModel model = new HeadPortraitInfoModel();
                    model.setUuid(uuid);

                    // 200 and 304 will download succ
                    if (response.code() != 200 && response.code() != 304) {
                        HCLog.e(TAG, "response code not 200 or 304");
                        new File(downloadPath).delete();
                    } else {
                        HCLog.i(TAG, "[downloadHeadPortrait] with size,  succeed.");
                        // On 304 the cached file is kept and the temporary download is removed.
                        if (response.code() == 200) {
                            renameDownLoadFile(downloadPath, path);
                        } else {
                            new File(downloadPath).delete();
                        }
                        model.setPath(path);

                        // Sizes are compared by code. Any code other than SMALL or MIDDLE stores
                        // the returned Etag header as the large tag.
                        if (size.getCode() == HeadPortraitSize.SMALL.getCode()) {
                            model.setEtagSmall(response.header("Etag"));
                        } else if (size.getCode() == HeadPortraitSize.MIDDLE.getCode()) {
                            model.setEtagMiddle(response.header("Etag"));
                        } else {
                            model.setEtagLarge(response.header("Etag"));
                        }
                    }
                    emitter.onNext(model);
                    return model;
                })
                .subscribe(
                        model -> saveHeadProtraitInfoToDB(uuid, path, model),
                        throwable -> {
                            HCLog.i(TAG, "[downloadHeadPortrait] with size,  failed: " + throwable.toString());
                            // The temporary file is removed on every failure. The avatar already
                            // at path is left in place.
                            new File(downloadPath).delete();
                            if (throwable instanceof HttpStatusCodeException) {
                                HttpStatusCodeException statusCodeExecption = (HttpStatusCodeException) throwable;
                                ServerException serverException = new ServerException(statusCodeExecption.getStatusCode(),
                                        statusCodeExecption.getResponseHeaders().get("x-request-id"));
                                emitter.onError(serverException);
                            } else {
                                emitter.onError(throwable);
                            }
                        });
    }

    /**
     * 重命名下载的文件
     */
    private void renameDownLoadFile(String downloadPath, String path) {
        // An empty argument returns without touching either file.
        if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(path)) {
            return;
        }
        File downLoadFile = new File(downloadPath);
        synchronized (FILE_RENAME_LOCK) {
            // On success the temporary name no longer exists, so the delete that follows only
            // removes a file whose rename failed.
            boolean renameResult = FileUtil.fileRename(downLoadFile, path);
            HCLog.i(TAG, "[downloadHeadPortrait] renameDownLoadFile: " + renameResult);
            downLoadFile.delete();
        }
    }

    /**
     * 创建下载保存的路径
     */
    private String createDownLoadPath(String path) {
        // A fresh random UUID makes concurrent downloads of the same avatar write to different
        // temporary files.
        String fileName = UUID.randomUUID().toString();
        StringBuilder downloadPath = new StringBuilder(path);
        // Replaces only the name between the last separator and the last dot. For example,
        // /cache/u1/abc.png becomes /cache/u1/<random>.png. Callers pass paths ending in .png, so
        // the dot always follows the separator.
        downloadPath.replace(downloadPath.lastIndexOf(File.separator) + 1, downloadPath.lastIndexOf("."), fileName);
        return downloadPath.toString();
    }

    /**
     * 更新头像信息
     */
    private void saveHeadProtraitInfoToDB(String uuid, String path, HeadPortraitInfoModel model) {
        File file = new File(path);
        // if path not existed or empty, only log; if existed, notify and save to db
        if (!file.exists() || file.length() <= 0) {
            HCLog.e(TAG, "downloadHeadPortrait file not existed, or file length 0");
        } else {
            // Models built by httpGetHeadPortraitInfo always carry the requested uuid, so this
            // skips only an empty uuid argument.
            if (!model.getUuid().equals("")) {
                // The copy, not the emitted model, gets the path and is written. The caller's
                // object is not changed after emission.
                HeadPortraitInfoModel putModel = new HeadPortraitInfoModel(model);
                putModel.setPath(path);

                // Listeners are notified before the asynchronous database save has finished. Save
                // errors are only logged.
                EventBus.getDefault().post(new HeadPortraitUpdateState(uuid, path));
                HeadPortraitInfoDBImpl.getInstance(mApplication).saveHeadPortraitInfo(putModel).subscribe(
                        o -> HCLog.i(TAG, "saveHeadPortraitInfo"),
                        throwable -> HCLog.e(TAG, throwable.toString()));
            }
        }
    }


    /**
     * 处理Etag根据下载的尺寸
     *
     * @param size        尺寸大小，大中小
     * @param path        头像本地路径
     * @param sizeAlias   文件大小别名
     * @param queryModel  头像实体
     * @return 对应尺寸的Etag，本地文件不存在时为空
     */
    private String handleEtag(HeadPortraitSize size, String[] path, HeadPortraitSize[] sizeAlias, HeadPortraitInfoModel queryModel) {
        String eTag;
        // The local file is checked so that a stale ETag is not sent for an avatar that is no
        // longer on disk.
        File file = new File(path[0]);

        // For example, a MIDDLE request reads etagMiddle. If that is "x" but the file at path is
        // missing or empty, "" is returned instead.
        if (size.getCode() == HeadPortraitSize.SMALL.getCode()) {
            sizeAlias[0] = HeadPortraitSize.SMALL;
            eTag = queryModel.getEtagSmall();
        } else if (size.getCode() == HeadPortraitSize.MIDDLE.getCode()) {
            sizeAlias[0] = HeadPortraitSize.MIDDLE;
            eTag = queryModel.getEtagMiddle();
        } else {
            sizeAlias[0] = HeadPortraitSize.LARGE;
            eTag = queryModel.getEtagLarge();
        }

        // if not existed, eTag == ""
        if (!file.exists() || file.length() == 0) {
            HCLog.i(TAG, "file not exist !");
            eTag = "";
        }
        return eTag;
    }

    @Override
    public Observable<HeadPortraitInfoModel> getHeadportrait(String uuid) {
        HCLog.i(TAG, "[getHeadportrait] start: " + uuid);
        // Looks up the file only and never downloads. Each subscription reads the login user uuid
        // again.
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock().subscribe(
                    userUuid -> {
                        // The three extensions are tried in order png, jpg, jpeg. Downloads always
                        // write .png, so a downloaded file is preferred over an older jpg or jpeg.
                        String pngPath = HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid + File.separator + uuid + ".png";
                        String jpgPath = HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid + File.separator + uuid + ".jpg";
                        String jpegPath = HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid + File.separator + uuid + ".jpeg";

                        HeadPortraitInfoModel model = new HeadPortraitInfoModel();
                        model.setUuid(uuid);
                        if (new File(pngPath).exists()) {
                            model.setPath(pngPath);
                            HCLog.i(TAG, "[getHeadportrait] png succeed: " + uuid);
                        } else if (new File(jpgPath).exists()) {
                            model.setPath(jpgPath);
                            HCLog.i(TAG, "[getHeadportrait] jpg succeed: " + uuid);
                        } else if (new File(jpegPath).exists()) {
                            model.setPath(jpegPath);
                            HCLog.i(TAG, "[getHeadportrait] jpeg succeed: " + uuid);
                        } else {
                            // When no file is found, an emptied uuid is the signal for "not
                            // cached", and the path stays unset. saveHeadProtraitInfoToDB skips
                            // models with an empty uuid.
                            model.setUuid("");
                            HCLog.i(TAG, "[getHeadportrait] failed: " + uuid);
                        }
                        // Emits one value and never completes.
                        emitter.onNext(model);
                    }, throwable -> {
                        HCLog.i(TAG, "[getHeadportrait] failed: " + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    @Override
    public Observable<List<HeadPortraitInfoModel>> getAllHeadportrait() {
        HCLog.i(TAG, "[getAllHeadportrait] start.");
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock().subscribe(
                    userUuid -> {
                        File headportrait = new File(HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid);
                        // listFiles returns null when the user's directory is missing, which gives
                        // an empty list rather than an error.
                        File[] headportraitFiles = headportrait.listFiles();
                        List<HeadPortraitInfoModel> headportraits = new ArrayList<>();
                        if (headportraitFiles != null) {
                            getPortraitInfo(headportraitFiles, headportraits);
                        }
                        HCLog.i(TAG, "[getAllHeadportrait] succeed, already downloaded count: " + headportraits.size());
                        emitter.onNext(headportraits);
                    }, throwable -> {
                        // On failure the error is logged and passed to the subscriber.
                        HCLog.e(TAG, throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * Fills the caller's list in place, one model per image file. Each model holds the name
     * without its extension, empty ETags and the canonical path.
     */
    private void getPortraitInfo(File[] headportraitFiles, List<HeadPortraitInfoModel> headportraits) {
        for (File headportrait : headportraitFiles) {
            // Only image extensions are listed. Temporary download files also end in ".png", so
            // one still being written is listed too.
            if (!headportrait.getName().endsWith(".png") && !headportrait.getName().endsWith(".jpeg")
                    && !headportrait.getName().endsWith(".jpg")) {
                HCLog.e(TAG, "[getAllHeadportrait] error, invalid headportrait file: " + headportrait.getName());
                continue;
            }
            String path = "";
            try {
                // If the canonical path cannot be resolved, the model is still added, with an
                // empty path.
                path = headportrait.getCanonicalPath();
            } catch (IOException exception) {
                HCLog.e(TAG, exception.toString());
            }
            String fileName = headportrait.getName();
            if (fileName != null) {
                // Strips at the last dot. For example, abc.png gives the id abc, and a.b.jpg gives
                // a.b.
                int pointPosition = fileName.lastIndexOf(".");
                if (pointPosition != -1) {
                    fileName = fileName.substring(0, pointPosition);
                }
            }
            headportraits.add(new HeadPortraitInfoModel(fileName, "", "", "", path));
        }
    }

    /**
     * 获取头像本地路径，若本地没有，则异步下载
     *
     * @param uuid 头像id
     * @return 头像本地路径
     */
    @Override
    public Observable<String> getAvatarPath(String uuid) {
        // Raw AtomicReference holding true until a cached path has been emitted. It is read back
        // by casting to boolean.
        AtomicReference reference = new AtomicReference<>(true);
        // The download through flatMap always runs, even when a cached path was already emitted.
        // Its result is forwarded only when the flag is still true, so a cached avatar is
        // refreshed on disk without a second emission.
        return Observable.create(emitter -> getHeadportrait(uuid)
                .map(headPortraitInfoModel -> {
                    String path = headPortraitInfoModel.getPath();
                    if (StringUtil.isNotEmpty(path)) {
                        reference.set(false);
                        emitter.onNext(path);
                    }
                    // An empty or missing path still flows on, so the download below is triggered
                    // either way.
                    return path;
                })
                .flatMap(s -> downloadHeadPortrait(uuid))
                .map(HeadPortraitInfoModel::getPath)
                .subscribe(
                        avatarPath -> {
                            if ((boolean) reference.get()) {
                                emitter.onNext(avatarPath);
                            }
                        },
                        throwable -> {
                            HCLog.i(TAG, "failed to get avatar path: " + throwable.toString());
                            // Errors are turned into an empty string instead of onError.
                            // Subscribers therefore always receive one value, unless the download
                            // emits nothing, as in anonymous mode.
                            emitter.onNext("");
                        }));
    }

    /**
     * 获取头像本地路径实体，若本地没有，则异步下载
     *
     * @param uuid 头像id
     * @return 头像实体
     */
    @Override
    public Observable<HeadPortraitInfoModel> getAvatarPathModel(String uuid) {
        // Same flow as getAvatarPath, but it emits the whole model: the cached one first,
        // otherwise the downloaded one.
        AtomicReference reference = new AtomicReference<>(true);
        return Observable.create(emitter -> getHeadportrait(uuid)
                .map(headPortraitInfoModel -> {
                    String path = headPortraitInfoModel.getPath();
                    if (StringUtil.isNotEmpty(path)) {
                        reference.set(false);
                        emitter.onNext(headPortraitInfoModel);
                    }
                    return path;
                })
                .flatMap(s -> downloadHeadPortrait(uuid))
                .subscribe(
                        avatarPath -> {
                            if ((boolean) reference.get()) {
                                emitter.onNext(avatarPath);
                            }
                        },
                        throwable -> {
                            HCLog.i(TAG, "failed to get avatar path: " + throwable.toString());
                            // On failure an empty model is emitted, so subscribers do not receive
                            // an error.
                            emitter.onNext(new HeadPortraitInfoModel());
                        }));
    }


    /**
     * 获取头像本地路径，若本地没有，不下载
     *
     * @param uuid 头像id
     * @return 头像本地路径
     */
    @Override
    public Observable<String> getAvatarPathLocal(String uuid) {
        return Observable.create(emitter -> getHeadportrait(uuid)
                .subscribe(
                        headPortraitInfoModel -> {
                            // Forwards whatever path getHeadportrait set, which it leaves unset
                            // when no file exists. Errors become an empty string.
                            emitter.onNext(headPortraitInfoModel.getPath());
                        },
                        throwable -> {
                            HCLog.i(TAG, "failed to get avatar path: " + throwable.toString());
                            emitter.onNext("");
                        }));
    }

    /**
     * 同步方式获取头像路径
     *
     * @param uuid 头像id
     * @return 头像本地路径
     */
    @Override
    public String getAvatarPathSyn(String uuid) {
        // Synchronous counterpart of getHeadportrait, using the cached login uuid without waiting.
        String userUuid = LoginInfoCache.getInstance(mApplication).getUserUuidSyn();

        // Without a login user uuid there is no cache directory to search, so "" is returned.
        if (TextUtils.isEmpty(userUuid)) {
            return "";
        }

        String avatarPath = "";
        String pngPath = HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid + File.separator + uuid + ".png";
        String jpgPath = HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid + File.separator + uuid + ".jpg";
        String jpegPath = HeadPortraitConstant.AVATAR_CACHE_PATH + File.separator + userUuid + File.separator + uuid + ".jpeg";
        // Same extension order as getHeadportrait. When none of the three files exists, "" is
        // returned.
        if (new File(pngPath).exists()) {
            avatarPath = pngPath;
        } else if(new File(jpgPath).exists()) {
            avatarPath = jpgPath;
        } else if (new File(jpegPath).exists()) {
            avatarPath = jpegPath;
        }

        return avatarPath;
    }
}
