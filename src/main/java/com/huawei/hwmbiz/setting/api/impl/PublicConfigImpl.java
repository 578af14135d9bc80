package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

/**
 * Settings kept for every account: applying the server's camera and microphone states to the
 * user's join defaults, and the log collection choice.
 */
public class PublicConfigImpl {
    private static final String TAG = PublicConfigImpl.class.getSimpleName();

    private final Application application;

    private PublicConfigImpl(Application application) {
        this.application = application;
    }

    public static synchronized PublicConfigImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(PublicConfigImpl.class, application, true);
    }

    /**
     * Copies the camera state the server configured ("cameraState" in the system config: 1 on,
     * 0 off, -1 or nothing for not set) into the user's "join with camera on" setting. Emits true
     * when the setting was changed.
     */
    public Observable<Boolean> updateDbCamera() {
        return updateFromSysConfig("cameraState", DBConfigItem.IS_TURN_ON_CAMERA);
    }

    /**
     * As updateDbCamera, for the microphone ("microphoneState").
     */
    public Observable<Boolean> updateDbMic() {
        return updateFromSysConfig("microphoneState", DBConfigItem.IS_TURN_ON_MIC);
    }

    private Observable<Boolean> updateFromSysConfig(String sysKey, DBConfigItem item) {
        return PublicDB.getInstance(application).querySysConfig(sysKey).flatMap(state -> {
            if (!"0".equals(state) && !"1".equals(state)) {
                HCLog.i(TAG, sysKey + " not set by server");
                return Observable.just(false);
            }
            return PrivateConfigCache.getInstance(application).setIntValue(item.getKey(), Integer.parseInt(state));
        });
    }

    /**
     * Whether the user agreed that key logs are collected automatically.
     */
    public Observable<Boolean> isAutoCollectLogUser() {
        return PrivateConfigCache.getInstance(application).getBooleanValue(DBConfigItem.IS_AUTO_COLLECT_LOG.getKey());
    }
}
