/*
 * Keeps the user's private settings model in an AbsCache, loading it through the private-config
 * database API and writing every change back through the same API. Whenever the cache is about to
 * take a new model, beforeSetNewCacheData posts a sticky IsReceiveMobileMessageState if the
 * is_receive_mobile_message flag is new or has changed, and it forces is_show_not_wifi_remind to
 * true. The setters read the cached model through getCacheDataAsyncBlock, change it and save the
 * whole model, emitting the save result or false when nothing is cached. The getters wrap the same
 * read and emit a single value with a type default for a missing model.
 */
package com.huawei.hwmbiz.setting.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.Setting;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateConfigCache extends AbsCache<PrivateConfigModel> {
    private static final String TAG = PrivateConfigCache.class.getSimpleName();

    /**
     * Returns the instance that ApiFactory holds for this class; the method is synchronized, so
     * concurrent first calls run one after another.
     */
    public static synchronized PrivateConfigCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(PrivateConfigCache.class, application);
    }

    public PrivateConfigCache(Application application) {
        // The string given to the base class is this cache's load name; the application argument
        // is not kept.
        super("loadPrivateConfig");
    }

    @Override
    protected Observable<PrivateConfigModel> forceLoad() {
        // The base class uses this stream whenever it needs a fresh model; no default is built
        // here, so whatever the query emits becomes the candidate cache data.
        return Setting.getDbPrivateConfigApi().queryPrivateConfig();
    }

    @Override
    protected void beforeSetNewCacheData(PrivateConfigModel newData) {
        // The first non-null model, when nothing is cached yet, always posts the flag so sticky
        // subscribers get a starting state; after that it is posted only when the value differs
        // from the cached one. If newData is null, the else-if stops at its null check before
        // getCacheData() is dereferenced.
        if (getCacheData() == null && newData != null) {
            HCLog.e(TAG, "IsReceiveMobileMessage: " + newData.getBooleanValue("is_receive_mobile_message"));
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(newData.getBooleanValue("is_receive_mobile_message")));
        } else if (newData != null && newData.getBooleanValue("is_receive_mobile_message") != getCacheData().getBooleanValue("is_receive_mobile_message")) {
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(newData.getBooleanValue("is_receive_mobile_message")));
        }
        // Overwrites the stored value after the event check, which reads only the other key, so
        // every non-null model passing through this hook reads true here.
        if (newData != null) {
            //设置永远显示
            newData.setBooleanValue("is_show_not_wifi_remind", true);
        } else {
            HCLog.e(TAG, "newData is null");
        }
    }

    /**
     * Copies each strkey/strvalue pair onto the cached model and then saves the model once; the
     * emitted Boolean comes from the save, or is false when no model is cached.
     */
    public Observable<Boolean> setConfigArray(JSONArray jsonArray) {

        return getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(privateConfigModel -> {
                    if (privateConfigModel != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Entries that lack either key, or hold JSON null for it, are skipped.
                            // Example: [{strkey:a,strvalue:1},{strkey:b}] sets only a. A
                            // non-object entry makes getJSONObject throw, which ends the stream
                            // with onError and nothing is saved.
                            if (jsonObject != null && jsonObject.has("strkey") && !jsonObject.isNull("strkey")
                                    && jsonObject.has("strvalue") && !jsonObject.isNull("strvalue")) {
                                privateConfigModel.setConfigItem(jsonObject.getString(("strkey")),
                                        jsonObject.getString(("strvalue")));
                            }
                        }
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
                    }
                    return Observable.just(false);
                });

    }

    /**
     * Changes the model that getCacheDataAsyncBlock emits and then saves the whole model, so other
     * values already in it are written again as well.
     */
    public Observable<Boolean> setStringValue(String key, String value) {
        return getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(privateConfigModel -> {
                    if (privateConfigModel != null) {
                        privateConfigModel.setStringValue(key, value);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
                    }
                    return Observable.just(false);
                });
    }

    public Observable<Boolean> setIntValue(String key, int value) {
        return getCacheDataAsyncBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(privateConfigModel -> {
                    if (privateConfigModel != null) {
                        privateConfigModel.setIntValue(key, value);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
                    }
                    return Observable.just(false);
                });
    }

    /**
     * Unlike the string and int setters, no subscribeOn is added, so the work runs on whatever
     * scheduler getCacheDataAsyncBlock or the caller supplies.
     */
    public Observable<Boolean> setBooleanValue(String key, boolean value) {
        return getCacheDataAsyncBlock()
                .flatMap(privateConfigModel -> {
                    if (privateConfigModel != null) {
                        privateConfigModel.setBooleanValue(key, value);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
                    }
                    return Observable.just(false);
                });
    }

    /**
     * Sets both keys on one model before a single save, so both changes are written by the same
     * save call.
     */
    public Observable<Boolean> setBooleanValue(String key, boolean value, String key2, boolean value2) {
        return getCacheDataAsyncBlock()
                .flatMap(privateConfigModel -> {
                    if (privateConfigModel != null) {
                        privateConfigModel.setBooleanValue(key, value);
                        privateConfigModel.setBooleanValue(key2, value2);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
                    }
                    return Observable.just(false);
                });
    }

    /**
     * Emits one value and never completes. A lookup error is logged and passed on to onError. A
     * missing model yields false.
     */
    public Observable<Boolean> getBooleanValue(String key) {
        // Each subscriber starts its own inner subscription on the sub-thread scheduler; only
        // onNext and onError are forwarded, which is why the outer stream never completes.
        return Observable.create(emitter ->
                getCacheDataAsyncBlock()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(privateConfigModel -> {
                            if (privateConfigModel == null) {
                                emitter.onNext(false);
                            } else {
                                emitter.onNext(privateConfigModel.getBooleanValue(key));
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));

    }

    /**
     * Same shape as getBooleanValue: one emission with no completion, 0 when no model is cached,
     * and errors logged and passed on.
     */
    public Observable<Integer> getIntValue(String key) {
        return Observable.create(emitter ->
                getCacheDataAsyncBlock()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(privateConfigModel -> {
                            if (privateConfigModel == null) {
                                emitter.onNext(0);
                            } else {
                                emitter.onNext(privateConfigModel.getIntValue(key));
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Same shape as getBooleanValue, with the empty string as the value for a missing model.
     */
    public Observable<String> getStringValue(String key) {
        return Observable.create(emitter ->
                getCacheDataAsyncBlock()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(privateConfigModel -> {
                            if (privateConfigModel == null) {
                                emitter.onNext("");
                            } else {
                                emitter.onNext(privateConfigModel.getStringValue(key));
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Reads only the in-memory cache without waiting for a load, so it returns false until the
     * cache has been filled, even if the stored value is true.
     */
    public Boolean getBooleanValueSync(String key) {
        PrivateConfigModel model = getCacheData();
        if (model == null) {
            return false;
        }

        Boolean back = model.getBooleanValue(key);

        getBooleanValue(key);

        return back;
    }
}
