/*
 * Holds the fields of a version query result: an account and software type, an upgrading version
 * and a minimum upgrade version, a path, two descriptions, a redirect URL, a service domain and IP
 * list, and three flags. Every field is a plain value with a setter that returns this and a getter
 * that returns it unchanged. No version strings are parsed or compared here, so any ordering check
 * between upgradingVersion and minUpgradeVersion has to happen outside this class.
 */
package com.huawei.hwmsdk.model.result;

public class QueryVersionInfoResult {
    private String userAccount;

    private String softwareType;

    /**
     * Version strings are kept as raw text; nothing here parses, trims or compares them.
     */
    private String upgradingVersion;

    private String versionPath;

    private String versionDescription;

    /**
     * The flags start as false, so a result whose flags were never set reads as not forced, not
     * consistent and not trial.
     */
    private boolean isForceUpgrade;

    private boolean isConsistent;

    /**
     * Stored as given with no URL validation.
     */
    private String redirectUrl;

    private String serviceDomain;

    /**
     * A single string rather than a list type; any separator inside it is left for the caller to
     * split.
     */
    private String serviceIpList;

    /**
     * Kept separate from versionDescription; neither getter falls back to the other when one is
     * null.
     */
    private String versionDescriptionEn;

    /**
     * Null until setMinUpgradeVersion runs, like every string field here.
     */
    private String minUpgradeVersion;

    private boolean isTrialVersion;

    public QueryVersionInfoResult setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        return this;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public QueryVersionInfoResult setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
        return this;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public QueryVersionInfoResult setUpgradingVersion(String upgradingVersion) {
        this.upgradingVersion = upgradingVersion;
        return this;
    }

    public String getUpgradingVersion() {
        return upgradingVersion;
    }

    public QueryVersionInfoResult setVersionPath(String versionPath) {
        this.versionPath = versionPath;
        return this;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public QueryVersionInfoResult setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
        return this;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public QueryVersionInfoResult setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
        return this;
    }

    public boolean getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public QueryVersionInfoResult setIsConsistent(boolean isConsistent) {
        this.isConsistent = isConsistent;
        return this;
    }

    public boolean getIsConsistent() {
        return isConsistent;
    }

    public QueryVersionInfoResult setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public QueryVersionInfoResult setServiceDomain(String serviceDomain) {
        this.serviceDomain = serviceDomain;
        return this;
    }

    public String getServiceDomain() {
        return serviceDomain;
    }

    public QueryVersionInfoResult setServiceIpList(String serviceIpList) {
        this.serviceIpList = serviceIpList;
        return this;
    }

    public String getServiceIpList() {
        return serviceIpList;
    }

    public QueryVersionInfoResult setVersionDescriptionEn(String versionDescriptionEn) {
        this.versionDescriptionEn = versionDescriptionEn;
        return this;
    }

    public String getVersionDescriptionEn() {
        return versionDescriptionEn;
    }

    public QueryVersionInfoResult setMinUpgradeVersion(String minUpgradeVersion) {
        this.minUpgradeVersion = minUpgradeVersion;
        return this;
    }

    public String getMinUpgradeVersion() {
        return minUpgradeVersion;
    }

    public QueryVersionInfoResult setIsTrialVersion(boolean isTrialVersion) {
        this.isTrialVersion = isTrialVersion;
        return this;
    }

    public boolean getIsTrialVersion() {
        return isTrialVersion;
    }
}
