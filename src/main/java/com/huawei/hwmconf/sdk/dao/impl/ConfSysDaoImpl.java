package com.huawei.hwmconf.sdk.dao.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.rxjava3.core.Observable;

/**
 * Meeting-related values of the system config: the nickname used to join, the phone number and
 * its country code, and whether meetings are joined with microphone and camera on.
 */
public class ConfSysDaoImpl {
    private static final String KEY_NICK_NAME = "nickName";

    private static final String KEY_PHONE_NUMBER = "phoneNumber";

    private static final String KEY_COUNTRY_CODE = "countryCode";

    private final Application application;

    private ConfSysDaoImpl(Application application) {
        this.application = application;
    }

    public static synchronized ConfSysDaoImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(ConfSysDaoImpl.class, application, true);
    }

    /**
     * The nickname last used to join, or "".
     */
    public Observable<String> getNickName() {
        return PublicDB.getInstance(application).querySysConfig(KEY_NICK_NAME);
    }

    public Observable<Boolean> saveNickName(String nickName) {
        return PublicDB.getInstance(application).addSysConfig(KEY_NICK_NAME, nickName);
    }

    /**
     * The user's phone number, or "".
     */
    public Observable<String> getPhoneNumber() {
        return PublicDB.getInstance(application).querySysConfig(KEY_PHONE_NUMBER);
    }

    /**
     * The country code of the phone number, or "".
     */
    public Observable<String> getCountryCode() {
        return PublicDB.getInstance(application).querySysConfig(KEY_COUNTRY_CODE);
    }

    public Observable<Boolean> isTurnOnMic() {
        return PrivateConfigCache.getInstance(application).getIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey())
                .map(value -> value == 1);
    }

    public Observable<Boolean> isTurnOnCamera() {
        return PrivateConfigCache.getInstance(application).getIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey())
                .map(value -> value == 1);
    }
}
