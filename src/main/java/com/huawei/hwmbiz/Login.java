package com.huawei.hwmbiz;

/**
 * Login-side settings the host app hands to the business layer: how the server certificate is
 * checked, the push service (none by default), and whether login records are saved.
 */
public final class Login {
    /**
     * Where the trusted server CA files are and whether the server certificate is checked.
     */
    public interface ServerCaHandle {
        boolean isVerified();

        /**
         * Folder of the pinning stores (".bks") and CRL files; null when there is none.
         */
        String getCaPath();
    }

    /**
     * The host app's push service.
     */
    public interface PushApi {
        void setPushSuccess(boolean isSuccess);

        void registerW3Push();

        void addUTPush();
    }

    private static volatile ServerCaHandle serverCaHandle = new ServerCaHandle() {
        @Override
        public boolean isVerified() {
            return false;
        }

        @Override
        public String getCaPath() {
            return null;
        }
    };

    private static volatile PushApi pushApi;

    private static volatile boolean saveLoginRecord = true;

    private Login() {
    }

    public static ServerCaHandle getServerCaHandle() {
        return serverCaHandle;
    }

    public static void setServerCaHandle(ServerCaHandle handle) {
        if (handle != null) {
            serverCaHandle = handle;
        }
    }

    /**
     * The push service, or null when the host app has none.
     */
    public static PushApi getPushApi() {
        return pushApi;
    }

    public static boolean isSaveLoginRecord() {
        return saveLoginRecord;
    }
}
