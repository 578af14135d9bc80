/*
 * Holds the host, port, token and user uuid needed for contact requests. waitContactRequestDepency
 * gathers them by chaining four blocking cache lookups in a fixed order: server address, port,
 * token, uuid. Each step stores its result in a one-element array, because later lambdas cannot
 * see earlier parameters, and the final map builds the holder from all four.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

public class ContactRequestDepency {
    private static final String TAG = ContactRequestDepency.class.getSimpleName();

    private String host;

    private int port;

    private String token;

    private String uuid;

    public ContactRequestDepency(String host, int port, String token, String uuid) {
        this.host = host;
        this.port = port;
        this.token = token;
        this.uuid = uuid;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public static Observable<ContactRequestDepency> waitContactRequestDepency(Application application) {
        // Each subscriber to the returned Observable starts its own run of the lookup chain.
        return Observable.create(emitter -> {
            String[] serverUri = new String[1];
            int[] serverPort = new int[1];
            String[] token = new String[1];
            String[] uuid = new String[1];
            // The inner subscription is attached to the emitter, so disposing the outer
            // subscription also disposes the lookup chain.
            emitter.setDisposable(LoginSettingCache.getInstance(application).getCacheDataAsyncBlock().flatMap(loginSetting -> {
                HCLog.i(TAG, "[waitContactRequestDepency] serverUri:" + loginSetting.getServerAddress());
                serverUri[0] = loginSetting.getServerAddress();
                return LoginInfoCache.getInstance(application).getServerPortBlock();
            }).flatMap(integer -> {
                HCLog.i(TAG, "[waitContactRequestDepency] serverPort:" + String.valueOf(integer));
                serverPort[0] = integer;
                return LoginInfoCache.getInstance(application).getTokenBlock();
            }).flatMap(token1 -> {
                HCLog.i(TAG, "[waitContactRequestDepency] token:" + StringUtil.formatTokenString(token1));
                token[0] = token1;
                return LoginInfoCache.getInstance(application).getUserUuidBlock();
            }).map(uuid1 -> {
                HCLog.i(TAG, "[waitContactRequestDepency] uuid:" + StringUtil.formatString(uuid1));
                uuid[0] = uuid1;
                // By this point every array has been filled by the steps above, because the
                // flatMaps run strictly one after another.
                return new ContactRequestDepency(serverUri[0], serverPort[0], token[0], uuid[0]);
            }).subscribe(emitter::onNext, emitter::onError));
        });
    }
}
