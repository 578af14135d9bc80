package com.huawei.hwmbiz.setting;

import com.huawei.hwmbiz.setting.db.DbPrivateConfigImpl;
import com.huawei.hwmconf.sdk.util.Utils;

/**
 * Access to the stores of the settings.
 */
public final class Setting {
    private static volatile DbPrivateConfigImpl dbPrivateConfigApi;

    private Setting() {
    }

    /**
     * The store of the app's own settings.
     */
    public static DbPrivateConfigImpl getDbPrivateConfigApi() {
        if (dbPrivateConfigApi == null) {
            synchronized (Setting.class) {
                if (dbPrivateConfigApi == null) {
                    dbPrivateConfigApi = new DbPrivateConfigImpl(Utils.getApp());
                }
            }
        }
        return dbPrivateConfigApi;
    }
}
