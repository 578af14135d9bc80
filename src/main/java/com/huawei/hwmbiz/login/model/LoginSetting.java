package com.huawei.hwmbiz.login.model;

import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

import java.util.Locale;
import java.util.Map;

/**
 * The server the app logs in to, as stored in the login setting table (key/value texts).
 */
public class LoginSetting {
    public static final String KEY_SERVER_ADDRESS = "serverAddress";

    public static final String KEY_SERVER_PORT = "serverPort";

    public static final String KEY_IS_SUPPORT_CA_CERT_CHECK = "isSupportCACertCheck";

    private String serverAddress;

    private String serverPort;

    private String isSupportCACertCheck;

    /**
     * A setting of the stored values; missing ones take the given defaults.
     */
    public LoginSetting(Map<String, String> values, String defaultAddress, String defaultPort) {
        serverAddress = values.containsKey(KEY_SERVER_ADDRESS) ? values.get(KEY_SERVER_ADDRESS) : defaultAddress;
        serverPort = values.containsKey(KEY_SERVER_PORT) ? values.get(KEY_SERVER_PORT) : defaultPort;
        isSupportCACertCheck = values.containsKey(KEY_IS_SUPPORT_CA_CERT_CHECK)
                ? values.get(KEY_IS_SUPPORT_CA_CERT_CHECK) : "0";
    }

    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * The server port as text.
     */
    public String getServerPort() {
        return serverPort;
    }

    /**
     * "1" when the server certificate is checked, else "0".
     */
    public String getIsSupportCACertCheck() {
        return isSupportCACertCheck;
    }

    /**
     * Stores the edition of the service ("app_edition" preference) that a server address belongs
     * to: a Chinese-mainland domain (ending in ".cn") is the CN edition, any other the
     * international one.
     */
    public static void setAppEditionByAddress(String serverAddress) {
        String address = serverAddress == null ? "" : serverAddress.toLowerCase(Locale.ENGLISH);
        SiteType site = address.endsWith(".cn") ? SiteType.SITE_TYPE_HEC_CN : SiteType.SITE_TYPE_HEC_INT;
        PreferenceUtils.save("mjet_preferences", "app_edition", site.getDescription(), Utils.getApp());
    }
}
