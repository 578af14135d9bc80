/*
 * Fetches directory entries for a list of user ids from the USG server and turns the JSON answer
 * into CorporateContactInfoModel objects. downloadUserDetailList waits for the first request
 * dependency (host, port and token), posts the ids with that token, then parses the "users" array
 * of the reply; one instance per application comes from ApiFactory.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import braradex.wrapper.BraraDex;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company directory on the USG server.
 */
public class CorporateContactInfoImpl {
    private static final String TAG = CorporateContactInfoImpl.class.getSimpleName();

    private final Application application;

    private CorporateContactInfoImpl(Application application) {
        this.application = application;
    }

    public static synchronized CorporateContactInfoImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(CorporateContactInfoImpl.class, application, true);
    }

    /**
     * Asks the directory for the users with these ids; emits those it knows.
     */
    public Observable<List<CorporateContactInfoModel>> downloadUserDetailList(List<String> userUuidList)
            throws JSONException {
        // Built before the Observable is returned, so a JSONException from building the body is
        // thrown by the call itself rather than emitted; the body has the form {"ids":[...]} in
        // list order.
        String body = new JSONObject().put("ids", new JSONArray(userUuidList)).toString();
        // take(1) uses only the first dependency emitted, so a later token or host change does not
        // resend this request.
        return ContactRequestDepency.waitContactRequestDepency(application).take(1)
                .flatMap(depency -> BraraDex
                        .postJson(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/users/details",
                                depency.getHost(), depency.getPort()))
                        .setJsonParams(body)
                        .addHeader("X-Auth-Token", depency.getToken())
                        .addHeader("Content-Type", "application/json")
                        .asString())
                .map(response -> {
                    // A missing or non-array "users" gives an empty list rather than an error; an
                    // element that is not an object makes getJSONObject throw, which fails the
                    // Observable.
                    JSONArray users = new JSONObject(response).optJSONArray("users");
                    List<CorporateContactInfoModel> result = new ArrayList<>();
                    for (int i = 0; users != null && i < users.length(); i++) {
                        result.add(new CorporateContactInfoModel(users.getJSONObject(i)));
                    }
                    HCLog.i(TAG, "user details: " + result.size());
                    return result;
                });
    }
}
