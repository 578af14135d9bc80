package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.RedirectType;

/**
 * active by code return parameters
 */
public class ActiveByCodeReturnInfo {
    /**
     * Every field starts null and is filled only through the chained setters. Nothing here checks
     * that the fields are consistent with each other.
     */
    private String account;

    /**
     * Two credential pairs are held separately: account with password, and deviceAccount with
     * deviePassword. Setting one pair never touches the other.
     */
    private String password;

    private String sssAddress;

    /**
     * Null until setRedirectType runs. A reader must not assume a type is present just because
     * redirectHost is set, or the reverse.
     */
    private RedirectType redirectType;

    private String redirectHost;

    private String deviceAccount;

    /**
     * Kept as passed, and getDeviePassword returns the same reference.
     */
    private String deviePassword;

    /**
     * The address fields are plain strings that are never parsed, so any host or URL text passes
     * through unchanged.
     */
    private String meetingAddress;

    private String terminalManagementAddress;

    /**
     * Sets account.
     *
     * @param account account
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setAccount(String account) {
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
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setPassword(String password) {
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
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setSssAddress(String sssAddress) {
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
     * Sets redirectType.
     *
     * @param redirectType redirectType
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setRedirectType(RedirectType redirectType) {
        this.redirectType = redirectType;
        return this;
    }

    /**
     * Gets redirectType.
     *
     * @return redirectType redirectType
     */
    public RedirectType getRedirectType() {
        return redirectType;
    }

    /**
     * Sets redirectHost.
     *
     * @param redirectHost redirectHost
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setRedirectHost(String redirectHost) {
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
     * Sets deviceAccount.
     *
     * @param deviceAccount deviceAccount
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setDeviceAccount(String deviceAccount) {
        this.deviceAccount = deviceAccount;
        return this;
    }

    /**
     * Gets deviceAccount.
     *
     * @return deviceAccount deviceAccount
     */
    public String getDeviceAccount() {
        return deviceAccount;
    }

    /**
     * Sets deviePassword.
     *
     * @param deviePassword deviePassword
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setDeviePassword(String deviePassword) {
        this.deviePassword = deviePassword;
        return this;
    }

    /**
     * Gets deviePassword.
     *
     * @return deviePassword deviePassword
     */
    public String getDeviePassword() {
        return deviePassword;
    }

    /**
     * Sets meetingAddress.
     *
     * @param meetingAddress meetingAddress
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setMeetingAddress(String meetingAddress) {
        this.meetingAddress = meetingAddress;
        return this;
    }

    /**
     * Gets meetingAddress.
     *
     * @return meetingAddress meetingAddress
     */
    public String getMeetingAddress() {
        return meetingAddress;
    }

    /**
     * Sets terminalManagementAddress.
     *
     * @param terminalManagementAddress terminalManagementAddress
     * @return ActiveByCodeReturnInfo
     */
    public ActiveByCodeReturnInfo setTerminalManagementAddress(
            String terminalManagementAddress) {
        this.terminalManagementAddress = terminalManagementAddress;
        return this;
    }

    /**
     * Gets terminalManagementAddress.
     *
     * @return terminalManagementAddress terminalManagementAddress
     */
    public String getTerminalManagementAddress() {
        return terminalManagementAddress;
    }
}
