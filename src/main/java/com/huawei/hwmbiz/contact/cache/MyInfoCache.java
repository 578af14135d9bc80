/*
 * An AbsCache of the own directory entry: forceLoad takes the first user uuid from LoginInfoCache,
 * asks the searcher that ContactSearch provides for that one id, and wraps the first result in a
 * MyInfoModel; getMyInfo only reads what the base class has cached.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.ContactSearch;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;

/**
 * Cache of the logged-in user's own directory entry, looked up by its uuid.
 */
public class MyInfoCache extends AbsCache<MyInfoModel> {
    private final Application application;

    public MyInfoCache(Application application) {
        super("loadMyInfo");
        this.application = application;
    }

    public static synchronized MyInfoCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(MyInfoCache.class, application);
    }

    /**
     * The cached entry, or null before it was loaded.
     */
    public MyInfoModel getMyInfo() {
        return getCacheData();
    }

    @Override
    protected Observable<MyInfoModel> forceLoad() {
        // Only one uuid is asked for and only the first entry of the answer is used; any further
        // entries are ignored.
        return LoginInfoCache.getInstance(application).getUserUuidBlock().take(1)
                .flatMap(uuid -> ContactSearch.getSearchUserInfo()
                        .queryUserDetailById(application, Collections.singletonList(uuid)))
                .map(list -> {
                    if (list.isEmpty()) {
                        // Thrown inside map, so it reaches subscribers of forceLoad as an error
                        // and no MyInfoModel is built.
                        throw new IllegalStateException("own user not in directory");
                    }
                    return new MyInfoModel(list.get(0));
                });
    }

    @Override
    protected void beforeSetNewCacheData(MyInfoModel data) {
    }
}
