/*
 * Collects the inputs of an upgrade check: current version, lastestLoginedType, server URL and
 * port, software type and user account. Each setter assigns one field and returns this object, so
 * the whole set can be built in one chain.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Version information for the upgrade check.
 */
public class VersionInfo {
    private String currentVersion;

    private int lastestLoginedType;

    /**
     * serverUrl and serverPort are separate fields; no code here joins them into one address.
     */
    private String serverUrl;

    /**
     * Raw int with no range check; reads 0 until setServerPort is called.
     */
    private int serverPort;

    /**
     * Both strings are stored exactly as passed and read null until set.
     */
    private String softwareType;

    private String userAccount;

    public VersionInfo setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public VersionInfo setLastestLoginedType(int lastestLoginedType) {
        this.lastestLoginedType = lastestLoginedType;
        return this;
    }

    public VersionInfo setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public VersionInfo setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    public VersionInfo setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
        return this;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public VersionInfo setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        return this;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
