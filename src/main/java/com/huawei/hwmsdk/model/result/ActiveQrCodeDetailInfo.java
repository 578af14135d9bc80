package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ActivePlatformType;

/**
 * ActiveQrCodeDetailInfo
 */
public class ActiveQrCodeDetailInfo {
    /**
     * All fields start null. Each setter stores its value as given and returns this, so the result
     * can be built in one chained expression.
     */
    private String account;

    private String password;

    private String sssAddress;

    /**
     * Null until setPlatformType runs. A switch on getPlatformType needs a null check first,
     * because switching on a null enum throws NullPointerException.
     */
    private ActivePlatformType platformType;

    private String redirectHost;

    private String welinkAddress;

    /**
     * The value is an opaque string, and nothing in this class compares or parses it.
     */
    private String pricacyVersion;

    /**
     * Sets account.
     *
     * @param account account
     * @return ActiveQrCodeDetailInfo
     */
    public ActiveQrCodeDetailInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    /**
     * Gets account.
     *
     * @return account account
     */
    public String getAccount() {
        return account;
    }

    /**
     * Sets password.
     *
     * @param password password
     * @return ActiveQrCodeDetailInfo
     */
    public ActiveQrCodeDetailInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Gets password.
     *
     * @return password password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets sssAddress.
     *
     * @param sssAddress sssAddress
     * @return ActiveQrCodeDetailInfo
     */
    public ActiveQrCodeDetailInfo setSssAddress(String sssAddress) {
        this.sssAddress = sssAddress;
        return this;
    }

    /**
     * Gets sssAddress.
     *
     * @return sssAddress sssAddress
     */
    public String getSssAddress() {
        return sssAddress;
    }

    /**
     * Sets platformType.
     *
     * @param platformType platformType
     * @return ActiveQrCodeDetailInfo
     */
    public ActiveQrCodeDetailInfo setPlatformType(ActivePlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    /**
     * Gets platformType.
     *
     * @return platformType platformType
     */
    public ActivePlatformType getPlatformType() {
        return platformType;
    }

    /**
     * Sets redirectHost.
     *
     * @param redirectHost redirectHost
     * @return ActiveQrCodeDetailInfo
     */
    public ActiveQrCodeDetailInfo setRedirectHost(String redirectHost) {
        this.redirectHost = redirectHost;
        return this;
    }

    /**
     * Gets redirectHost.
     *
     * @return redirectHost redirectHost
     */
    public String getRedirectHost() {
        return redirectHost;
    }

    /**
     * Sets welinkAddress.
     *
     * @param welinkAddress welinkAddress
     * @return ActiveQrCodeDetailInfo
     */
    public ActiveQrCodeDetailInfo setWelinkAddress(String welinkAddress) {
        this.welinkAddress = welinkAddress;
        return this;
    }

    /**
     * Gets welinkAddress.
     *
     * @return welinkAddress welinkAddress
     */
    public String getWelinkAddress() {
        return welinkAddress;
    }

    /**
     * Sets pricacy version
     *
     * @param pricacyVersion The pricacy version
     * @return ActiveQrCodeDetailInfo
     */
    public ActiveQrCodeDetailInfo setPricacyVersion(String pricacyVersion) {
        this.pricacyVersion = pricacyVersion;
        return this;
    }

    /**
     * Gets pricacy version
     *
     * @return The pricacy version
     */
    public String getPricacyVersion() {
        return pricacyVersion;
    }
}
