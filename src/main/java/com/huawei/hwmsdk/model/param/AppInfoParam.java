package com.huawei.hwmsdk.model.param;

/**
 * Start-up parameters of the meeting SDK: the app id and the folders it uses.
 */
public class AppInfoParam {
    private String appId;

    /**
     * Folder for the SDK's user data; SdkPreInit fills in the app's files folder when null.
     */
    private String userDataFolderPath;

    /**
     * Folder for the log files; SdkPreInit fills in the app's files folder when null.
     */
    private String logFolderPath;

    private String ringFolderPath;

    private String defaultAvatarFilePath;

    public AppInfoParam setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AppInfoParam setUserDataFolderPath(String userDataFolderPath) {
        this.userDataFolderPath = userDataFolderPath;
        return this;
    }

    public String getUserDataFolderPath() {
        return userDataFolderPath;
    }

    public AppInfoParam setLogFolderPath(String logFolderPath) {
        this.logFolderPath = logFolderPath;
        return this;
    }

    public String getLogFolderPath() {
        return logFolderPath;
    }

    public AppInfoParam setRingFolderPath(String ringFolderPath) {
        this.ringFolderPath = ringFolderPath;
        return this;
    }

    public String getRingFolderPath() {
        return ringFolderPath;
    }

    public AppInfoParam setDefaultAvatarFilePath(String defaultAvatarFilePath) {
        this.defaultAvatarFilePath = defaultAvatarFilePath;
        return this;
    }

    public String getDefaultAvatarFilePath() {
        return defaultAvatarFilePath;
    }
}
