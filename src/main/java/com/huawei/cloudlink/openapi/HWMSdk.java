package com.huawei.cloudlink.openapi;

import com.huawei.hwmlogger.HCLog;

/**
 * Entry of the open SDK: holds the SDK settings, above all the address and port of the meeting
 * server. The address defaults to this machine (127.0.0.1, where the local server stand-in runs)
 * and is changed by the embedding app or when the company site changes.
 */
public final class HWMSdk {
    private static final SdkConfig SDK_CONFIG = new SdkConfig();

    private HWMSdk() {
    }

    public static SdkConfig getSdkConfig() {
        return SDK_CONFIG;
    }

    /**
     * Server settings of the SDK.
     */
    public static final class SdkConfig {
        private static final String TAG = SdkConfig.class.getSimpleName();

        /**
         * Default server address: this machine.
         */
        public static final String DEFAULT_SERVER_ADDRESS = "127.0.0.1";

        /**
         * Default HTTPS port.
         */
        public static final int DEFAULT_SERVER_PORT = 443;

        private volatile String serverAddress = DEFAULT_SERVER_ADDRESS;

        private volatile String serverPort = String.valueOf(DEFAULT_SERVER_PORT);

        private SdkConfig() {
        }

        public String getServerAddress() {
            return serverAddress;
        }

        /**
         * Sets the server address; null or empty restores the default.
         */
        public SdkConfig setServerAddress(String serverAddress) {
            this.serverAddress = serverAddress == null || serverAddress.isEmpty() ? DEFAULT_SERVER_ADDRESS
                    : serverAddress;
            HCLog.i(TAG, "server address set");
            return this;
        }

        public String getServerPort() {
            return serverPort;
        }

        public SdkConfig setServerPort(String serverPort) {
            this.serverPort = serverPort;
            return this;
        }

        /**
         * The port as a number; the default port when it is not a valid port number.
         */
        public int getServerPortIntValue() {
            try {
                int port = Integer.parseInt(serverPort);
                return port > 0 && port <= 65535 ? port : DEFAULT_SERVER_PORT;
            } catch (NumberFormatException e) {
                return DEFAULT_SERVER_PORT;
            }
        }
    }
}
