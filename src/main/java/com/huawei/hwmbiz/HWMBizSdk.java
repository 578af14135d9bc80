package com.huawei.hwmbiz;

import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.api.impl.LoginApiV2Impl;
import com.huawei.hwmbiz.login.api.impl.PrivacyApiImpl;
import com.huawei.hwmbiz.setting.api.impl.PrivateConfigImpl;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;

/**
 * Entry point of the business layer: its configuration and its APIs, all bound to the
 * application that Utils holds.
 */
public final class HWMBizSdk {
    private static volatile BizSdkConfig bizSdkConfig = new BizSdkConfig();

    private HWMBizSdk() {
    }

    /**
     * Sets the configuration of the business layer (call once at start).
     */
    public static void init(BizSdkConfig config) {
        if (config != null) {
            bizSdkConfig = config;
        }
    }

    public static BizSdkConfig getBizSdkConfig() {
        return bizSdkConfig;
    }

    public static LoginApiV2Impl getLoginApiV2() {
        return LoginApiV2Impl.getInstance(Utils.getApp());
    }

    public static PrivateConfigImpl getPrivateConfigApi() {
        return PrivateConfigImpl.getInstance(Utils.getApp());
    }

    public static PublicConfigImpl getPublicConfigApi() {
        return PublicConfigImpl.getInstance(Utils.getApp());
    }

    public static ConfSysDaoImpl getConfSysDaoApi() {
        return ConfSysDaoImpl.getInstance(Utils.getApp());
    }

    public static PrivacyApi getPrivacyApi() {
        return PrivacyApiImpl.getInstance(Utils.getApp());
    }
}
