/*
 * Reads and writes a few user meeting options as booleans in PrivateConfigCache, each under its
 * DBConfigItem key, and returns the cache's Observables as they are. One instance is handed out by
 * ApiFactory. It looks up the cache for the stored Application on every call instead of keeping a
 * reference to it.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's own meeting options (howling auto-mute, beauty, incoming-call ring and vibration),
 * kept through PrivateConfigCache.
 */
public class PrivateConfigImpl {
    private final Application application;

    /**
     * Private, so callers go through getInstance.
     */
    private PrivateConfigImpl(Application application) {
        this.application = application;
    }

    /**
     * Synchronized so that concurrent first calls take turns asking ApiFactory for the instance
     * registered for this class.
     */
    public static synchronized PrivateConfigImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(PrivateConfigImpl.class, application, true);
    }

    private PrivateConfigCache cache() {
        return PrivateConfigCache.getInstance(application);
    }

    public Observable<Boolean> isHowlAutoMute() {
        return cache().getBooleanValue(DBConfigItem.IS_HOWL_AUTO_MUTE.getKey());
    }

    public Observable<Boolean> setHowlAutoMute(boolean isHowlAutoMute) {
        return cache().setBooleanValue(DBConfigItem.IS_HOWL_AUTO_MUTE.getKey(), isHowlAutoMute);
    }

    public Observable<Boolean> isOpenBeauty() {
        return cache().getBooleanValue(DBConfigItem.IS_OPEN_BEAUTY.getKey());
    }

    public Observable<Boolean> setOpenBeauty(boolean isOpenBeauty) {
        return cache().setBooleanValue(DBConfigItem.IS_OPEN_BEAUTY.getKey(), isOpenBeauty);
    }

    /**
     * Whether an incoming call rings, and whether it vibrates.
     */
    public Observable<Boolean> setCallComingVibrateAndRing(boolean isEnable, boolean isVibrator) {
        // Both keys go to the cache in one call: the ring key first, then the vibrate key.
        return cache().setBooleanValue(DBConfigItem.IS_CALL_COMING_RING.getKey(), isEnable,
                DBConfigItem.IS_CALL_COMING_VIBRATE.getKey(), isVibrator);
    }
}
