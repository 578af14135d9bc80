package com.huawei.hwmbiz.login.cache;

import android.app.Application;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cache of the login setting (the server to log in to), loaded from the login setting table; the
 * built-in default server (DBConfig.Default) fills what is not stored.
 */
public class LoginSettingCache extends AbsCache<LoginSetting> {
    private static final String TAG = LoginSettingCache.class.getSimpleName();

    private final Application application;

    public LoginSettingCache(Application application) {
        super("loadLoginSetting");
        this.application = application;
    }

    public static synchronized LoginSettingCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(LoginSettingCache.class, application);
    }

    @Override
    protected Observable<LoginSetting> forceLoad() {
        return Observable.fromCallable(this::readSetting);
    }

    private LoginSetting readSetting() {
        return new LoginSetting(PublicDB.getInstance(application).getAll(PublicDB.TABLE_LOGIN_SETTING),
                DBConfig.Default.getInstance().getServerAddress(), DBConfig.Default.getInstance().getServerPort());
    }

    @Override
    protected void beforeSetNewCacheData(LoginSetting data) {
    }

    /**
     * The cached setting, or null before it was loaded.
     */
    public LoginSetting getLoginSetting() {
        return getCacheData();
    }

    /**
     * Stores the given [{"key": ..., "value": ...}] entries and emits the updated setting, which
     * also becomes the cached one.
     */
    public Observable<LoginSetting> updateLoginSetting(JSONArray values) {
        return Observable.fromCallable(() -> {
            PublicDB db = PublicDB.getInstance(application);
            for (int i = 0; i < values.length(); i++) {
                JSONObject item = values.getJSONObject(i);
                db.putValue(PublicDB.TABLE_LOGIN_SETTING, item.getString("key"), item.optString("value"));
            }
            LoginSetting setting = readSetting();
            setCacheData(setting);
            HCLog.i(TAG, "login setting updated");
            return setting;
        });
    }
}
