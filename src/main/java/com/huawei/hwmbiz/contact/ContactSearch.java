/*
 * A lazily created singleton and a holder for an ISearchUserInfo implementation. A caller may
 * inject an implementation with setSearchUserInfo; otherwise getSearchUserInfo builds a default
 * that downloads user details through CorporateContactInfoImpl. Every accessor is synchronized on
 * the class.
 */
package com.huawei.hwmbiz.contact;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.dependency.ISearchUserInfo;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;

public class ContactSearch {
    private static final String TAG = ContactSearch.class.getSimpleName();

    private static ISearchUserInfo searchUserInfo;

    private static volatile ContactSearch mInstance;

    public static synchronized void setSearchUserInfo(ISearchUserInfo searchUserInfo) {
        ContactSearch.searchUserInfo = searchUserInfo;
    }

    public static synchronized ContactSearch getInstance() {
        if (Objects.isNull(mInstance)) {
            mInstance = new ContactSearch();
        }
        return mInstance;
    }

    /**
     * The default is created only if nothing was set, and a later setSearchUserInfo call replaces
     * it.
     */
    public static synchronized ISearchUserInfo getSearchUserInfo() {
        if (Objects.isNull(searchUserInfo)) {
            searchUserInfo = new ISearchUserInfo() {
                @Override
                public Observable<List<CorporateContactInfoModel>> queryUserDetailById(Application application,
                    List<String> userUuidList) {
                    try {
                        return CorporateContactInfoImpl.getInstance(application).downloadUserDetailList(userUuidList);
                    } catch (JSONException e) {
                        HCLog.i(TAG, "down load user detail" + e.toString());
                    }
                    return null;
                }
            };
        }
        return searchUserInfo;
    }
}
