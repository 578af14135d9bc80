package com.huawei.hwmbiz.login.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the login info of an account in its private database.
 */
public class LoginInfoImpl {
    private static final String TAG = LoginInfoImpl.class.getSimpleName();

    private final Application application;

    private LoginInfoImpl(Application application) {
        this.application = application;
    }

    public static synchronized LoginInfoImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(LoginInfoImpl.class, application, true);
    }

    /**
     * Saves the uuid and the given [{"key": ..., "value": ...}] entries into the private database
     * of the account; emits true when all were written.
     */
    public Observable<Boolean> saveLoginInfo(String uuid, JSONArray values) {
        return Observable.fromCallable(() -> {
            PrivateDB db = PrivateDB.getInstance(application, uuid);
            boolean allWritten = db.putLoginInfo("uuid", uuid);
            for (int i = 0; i < values.length(); i++) {
                JSONObject item = values.getJSONObject(i);
                allWritten &= db.putLoginInfo(item.getString("key"), String.valueOf(item.opt("value")));
            }
            HCLog.i(TAG, "saveLoginInfo: " + allWritten);
            return allWritten;
        });
    }
}
