/* Stand-in for the TupConf data-conference engine (its process-wide SDK: start, log settings and
 * the ping that picks the best server of a list). The servers here are local: each address of a
 * list answers, and the first one is the best. */
package com.huawei.media.data;

public final class Conference {
    private static final Conference INSTANCE = new Conference();

    private volatile boolean initialised;

    private volatile PingCallback pingCallback;

    private String logPath;

    private String tempPath;

    private int logMaxFileSize;

    private int dpiX;

    private int dpiY;

    private int deviceType;

    private String localIp;

    private Conference() {
    }

    public static Conference getInstance() {
        return INSTANCE;
    }

    public synchronized void initSDK(boolean isMultiInstance, int deviceType) {
        this.deviceType = deviceType;
        initialised = true;
        TupLogUtil.getInstance().i("Conference", "initSDK deviceType " + deviceType + " log " + logPath);
    }

    public synchronized void exitSDK() {
        initialised = false;
    }

    public boolean isInitialised() {
        return initialised;
    }

    public synchronized void setPath(String logPath, String tempPath) {
        this.logPath = logPath;
        this.tempPath = tempPath;
    }

    public synchronized void setLogMaxFileSize(int size) {
        logMaxFileSize = size;
    }

    public synchronized void setDpi(int x, int y) {
        dpiX = x;
        dpiY = y;
    }

    public void setLogLevel(int fileLevel, int consoleLevel) {
        TupLogUtil.getInstance().i("Conference", "log level " + fileLevel + "/" + consoleLevel);
    }

    @SuppressWarnings("checkstyle:MethodName")
    public synchronized void SetLocalIp(String ip) {
        localIp = ip;
    }

    public void setPingCallback(PingCallback callback) {
        pingCallback = callback;
    }

    /**
     * Pings the servers; each answer (type 1) and then the best server (type 2) go to the ping
     * callback on the engine thread. Returns 0, or -1 for an empty list or an engine not started.
     */
    public int pingIpList(String[] ipList, int count, int recordId, int timeoutMs) {
        if (!initialised || ipList == null || count <= 0 || count > ipList.length) {
            return -1;
        }
        String[] servers = java.util.Arrays.copyOf(ipList, count);
        DataConfServer.post(() -> {
            PingCallback callback = pingCallback;
            if (callback == null) {
                return;
            }
            for (String server : servers) {
                callback.pingMsgNotify(recordId, server, 1, 32, 32, 1);
            }
            callback.pingMsgNotify(recordId, servers[0], 2, 32, 32, 1);
        });
        return 0;
    }
}
