/*
 * A mutable result filled through setters; the two download fields never hold null, because their
 * setters turn null into "", so callers can test them with isEmpty() without a null check.
 */
package com.huawei.hwmbiz.login.model;

/**
 * Result of an upgrade check: empty download fields when there is no newer version.
 */
public class UpgradeInfoModel {
    private String downloadUrl = "";

    private String downloadVersion = "";

    private String whatsNewCHN = "";

    private String whatsNewENG = "";

    /**
     * Starts at 0, so an upgrade counts as optional until a setter stores 1.
     */
    private int isForceUpdate;

    private boolean trialVersion;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl == null ? "" : downloadUrl;
    }

    public String getDownloadVersion() {
        return downloadVersion;
    }

    public void setDownloadVersion(String downloadVersion) {
        this.downloadVersion = downloadVersion == null ? "" : downloadVersion;
    }

    /**
     * Unlike the download setters, the release-note setters store null as given.
     */
    public void setWhatsNewCHN(String whatsNewCHN) {
        this.whatsNewCHN = whatsNewCHN;
    }

    public String getWhatsNewENG() {
        return whatsNewENG;
    }

    public void setWhatsNewENG(String whatsNewENG) {
        this.whatsNewENG = whatsNewENG;
    }

    /**
     * 1 when the upgrade is mandatory, else 0.
     */
    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setTrialVersion(boolean trialVersion) {
        this.trialVersion = trialVersion;
    }

    @Override
    public String toString() {
        // Prints only the version and the two flags, leaving out the URL and the release notes.
        return "UpgradeInfoModel{downloadVersion=" + downloadVersion + ", isForceUpdate=" + isForceUpdate
                + ", trialVersion=" + trialVersion + "}";
    }
}
