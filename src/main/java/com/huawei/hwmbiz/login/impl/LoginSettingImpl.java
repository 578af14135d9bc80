package com.huawei.hwmbiz.login.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The saved login records, in the public database.
 */
public class LoginSettingImpl {
    private final Application application;

    private LoginSettingImpl(Application application) {
        this.application = application;
    }

    public static synchronized LoginSettingImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(LoginSettingImpl.class, application, true);
    }

    /**
     * Saves a record (its "account" identifies it; a newer record of the same account replaces
     * the old one). Emits true when written.
     */
    public Observable<Boolean> saveLoginRecord(JSONObject record) {
        return Observable.fromCallable(() -> {
            long timestamp;
            try {
                timestamp = Long.parseLong(record.optString("timestamp"));
            } catch (NumberFormatException e) {
                timestamp = System.currentTimeMillis();
            }
            return PublicDB.getInstance(application).putLoginRecord(record.getString("account"), record.toString(),
                    timestamp);
        });
    }

    /**
     * All saved records, newest first.
     */
    public Observable<List<LoginRecord>> queryAllLoginRecord() {
        return Observable.fromCallable(() -> {
            List<LoginRecord> records = new ArrayList<>();
            for (String json : PublicDB.getInstance(application).getLoginRecords()) {
                records.add(new LoginRecord(new JSONObject(json)));
            }
            return records;
        });
    }
}
