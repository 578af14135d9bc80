package com.huawei.cloudlink.db;

import com.huawei.cloudlink.openapi.HWMSdk;

import java.util.Locale;

/**
 * Database names and versions of the business layer, and (in Default) the built-in addresses the
 * app falls back to before the server sent its own configuration.
 */
public final class DBConfig {
    /**
     * The database shared by every account (settings, login records).
     */
    public static final String PUBLIC_DB_NAME = "hwmbiz_public.db";

    public static final int PUBLIC_DB_VERSION = 1;

    /**
     * Prefix of the per-account databases; the account's uuid follows.
     */
    public static final String PRIVATE_DB_PREFIX = "hwmbiz_private_";

    public static final int PRIVATE_DB_VERSION = 1;

    private DBConfig() {
    }

    /**
     * Built-in defaults. The server is the one of the app's server-address setting
     * (HWMSdk.getSdkConfig()); the page addresses are paths on that server.
     */
    public static final class Default {
        private static final Default INSTANCE = new Default();

        private Default() {
        }

        public static Default getInstance() {
            return INSTANCE;
        }

        /**
         * The configured server address; "" while none is configured.
         */
        public String getServerAddress() {
            if (HWMSdk.getSdkConfig() == null || HWMSdk.getSdkConfig().getServerAddress() == null) {
                return "";
            }
            return HWMSdk.getSdkConfig().getServerAddress();
        }

        /**
         * The configured server port as text; "" while none is configured.
         */
        public String getServerPort() {
            if (HWMSdk.getSdkConfig() == null) {
                return "";
            }
            return String.valueOf(HWMSdk.getSdkConfig().getServerPortIntValue());
        }

        private String page(String path) {
            return String.format(Locale.ENGLISH, "https://%s:%s/%s", getServerAddress(), getServerPort(), path);
        }

        public String getPrivacyChineseUrl() {
            return page("privacy/zh-CN/privacy-statement.html");
        }

        public String getPrivacyEnglishUrl() {
            return page("privacy/en-US/privacy-statement.html");
        }

        public String getServiceChineseUrl() {
            return page("privacy/zh-CN/service-agreement.html");
        }

        public String getServiceEnglishUrl() {
            return page("privacy/en-US/service-agreement.html");
        }

        public String getUserImprovementPlanUrl() {
            return page("privacy/user-improvement-plan.html");
        }

        public String getPriceAddressCN() {
            return page("price/zh-CN/index.html");
        }

        public String getPriceAddressEN() {
            return page("price/en-US/index.html");
        }

        public String getServerAddressIdeaHub() {
            return page("help/cast.html");
        }

        public String getIdeaHubActivationAddr() {
            return page("activation/ideahub");
        }

        public String getSmartRoomsActivationAddr() {
            return page("activation/smartrooms");
        }

        public String getGlobalSmartRoomsActivationAddr() {
            return page("activation/smartrooms/global");
        }

        public String getThirdPartyDataShareUrl() {
            return page("privacy/third-party-data-share.html");
        }

        public String getExperienceConfVideoUrlCN() {
            return page("experience/zh-CN/intro.mp4");
        }

        public String getExperienceConfVideoUrlEN() {
            return page("experience/en-US/intro.mp4");
        }
    }
}
