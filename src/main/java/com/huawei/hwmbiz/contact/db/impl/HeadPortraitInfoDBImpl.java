package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.rxjava3.core.Observable;

/**
 * Avatar download state, kept in the private database of the logged-in user.
 */
public class HeadPortraitInfoDBImpl {
    private final Application application;

    private HeadPortraitInfoDBImpl(Application application) {
        this.application = application;
    }

    public static synchronized HeadPortraitInfoDBImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(HeadPortraitInfoDBImpl.class, application, true);
    }

    private Observable<PrivateDB> db() {
        return LoginInfoCache.getInstance(application).getUserUuidBlock().take(1)
                .map(userUuid -> PrivateDB.getInstance(application, userUuid));
    }

    /**
     * The stored state of a user's avatar; a model with only the uuid when none is stored.
     */
    public Observable<HeadPortraitInfoModel> queryHeadPortraitInfo(String uuid) {
        return db().map(db -> {
            String[] row = db.getHeadPortrait(uuid);
            if (row == null) {
                return new HeadPortraitInfoModel(uuid, "", "", "", "");
            }
            return new HeadPortraitInfoModel(uuid, nonNull(row[0]), nonNull(row[1]), nonNull(row[2]), nonNull(row[3]));
        });
    }

    /**
     * Saves a user's avatar state; empty etags keep the stored ones. Emits true when written.
     */
    public Observable<Boolean> saveHeadPortraitInfo(HeadPortraitInfoModel model) {
        return db().map(db -> db.putHeadPortrait(model.getUuid(), emptyToNull(model.getEtagSmall()),
                emptyToNull(model.getEtagMiddle()), emptyToNull(model.getEtagLarge()), emptyToNull(model.getPath())));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
