/*
 * Keeps the logged-in user's own avatar: loadMyHeadportraitFromUSG takes the first user uuid from
 * LoginInfoCache, downloads that avatar through HeadPortraitInfoImpl and stores each emitted model
 * in a volatile field.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.rxjava3.core.Observable;

/**
 * The logged-in user's own avatar, as last downloaded from the USG server.
 */
public class MyHeadportraitCache {
    private final Application application;

    /**
     * Volatile so a model stored on the download thread is seen by other threads; null until the
     * first download emits.
     */
    private volatile HeadPortraitInfoModel myHeadportrait;

    private MyHeadportraitCache(Application application) {
        this.application = application;
    }

    public static synchronized MyHeadportraitCache getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(MyHeadportraitCache.class, application, true);
    }

    /**
     * Downloads the own avatar again and keeps it.
     */
    public Observable<HeadPortraitInfoModel> loadMyHeadportraitFromUSG() {
        // take(1) means a later change of user does not start a new download within this
        // subscription.
        return LoginInfoCache.getInstance(application).getUserUuidBlock().take(1)
                .flatMap(uuid -> HeadPortraitInfoImpl.getInstance(application).downloadHeadPortrait(uuid))
                .doOnNext(model -> myHeadportrait = model);
    }
}
