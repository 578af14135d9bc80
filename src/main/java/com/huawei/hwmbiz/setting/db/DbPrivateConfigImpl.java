/*
 * Both operations defer their database work with Observable.fromCallable. The work runs on the
 * subscribing thread at subscription, and any exception reaches onError. Reading builds a
 * PrivateConfigModel from the whole table, and saving walks the model's items.
 */
package com.huawei.hwmbiz.setting.db;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

/**
 * Reads and writes the app's own settings in the "private_config" table of the public database.
 */
public class DbPrivateConfigImpl {
    private static final String TAG = DbPrivateConfigImpl.class.getSimpleName();

    private final Application application;

    public DbPrivateConfigImpl(Application application) {
        this.application = application;
    }

    public Observable<PrivateConfigModel> queryPrivateConfig() {
        return Observable.fromCallable(() ->
                new PrivateConfigModel(PublicDB.getInstance(application).getAll(PublicDB.TABLE_PRIVATE_CONFIG)));
    }

    /**
     * Writes every item of the model; emits true when all were written.
     */
    public Observable<Boolean> savePrivateConfig(PrivateConfigModel model) {
        return Observable.fromCallable(() -> {
            boolean allWritten = true;
            PublicDB db = PublicDB.getInstance(application);
            for (Map.Entry<String, String> item : model.getItems().entrySet()) {
                // The non-short-circuit &= keeps writing after a failed item, so one bad write
                // does not stop the rest. The result is false if any put failed.
                allWritten &= db.putValue(PublicDB.TABLE_PRIVATE_CONFIG, item.getKey(), item.getValue());
            }
            HCLog.i(TAG, "savePrivateConfig: " + allWritten);
            return allWritten;
        });
    }
}
