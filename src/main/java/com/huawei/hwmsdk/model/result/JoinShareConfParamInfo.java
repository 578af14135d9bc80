/*
 * Gathers the parameters for joining a meeting's data conference: meeting identity and codes,
 * keys, server and site addresses, the user's identity and role, encoding settings and a call ID.
 * Values go in through chainable setters and come out through getters with no conversion or
 * validation, so null strings and any int value pass through unchanged. Several fields have only
 * getters here and keep their default values on a new object.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.EncodeVersionType;

/**
 * Parameters to join the data conference of a meeting.
 */
public class JoinShareConfParamInfo {
    private String confId;

    /**
     * numberM and numberT have no setters in this class; on a new object both read 0.
     */
    private int numberM;

    private int numberT;

    private String accessCode;

    private String shortConfName;

    /**
     * The two key strings are stored and returned exactly as passed, like every other field here.
     */
    private String cryptKey;

    private String hostKey;

    private String partSecureConfNum;

    /**
     * sbcAddress and serverAddr are separate fields; setting one leaves the other unchanged.
     */
    private String sbcAddress;

    private String serverAddr;

    private String siteId;

    private String siteUrl;

    /**
     * stgAddress can only be read here; it stays null on a new object.
     */
    private String stgAddress;

    private String userId;

    private String userName;

    /**
     * Raw int role code stored without a range check; reads 0 until setUserRole is called.
     */
    private int userRole;

    private String userUri;

    private String bindNumber;

    /**
     * encodeVerType, maxEncBitRate and dataCodecVer have no setters in this class, so a new object
     * reads null, 0 and 0 for them.
     */
    private EncodeVersionType encodeVerType;

    private int maxEncBitRate;

    private int dataCodecVer;

    /**
     * Stored as given; 0 until setCallId is called.
     */
    private int callId;

    /**
     * Every setter here assigns one field and returns this, so a full parameter set can be built
     * in one chain, for example new
     * JoinShareConfParamInfo().setConfId(id).setUserId(uid).setCallId(5).
     */
    public JoinShareConfParamInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public int getNumberM() {
        return numberM;
    }

    public int getNumberT() {
        return numberT;
    }

    public JoinShareConfParamInfo setAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public JoinShareConfParamInfo setShortConfName(String shortConfName) {
        this.shortConfName = shortConfName;
        return this;
    }

    public String getShortConfName() {
        return shortConfName;
    }

    public JoinShareConfParamInfo setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
        return this;
    }

    public String getCryptKey() {
        return cryptKey;
    }

    public JoinShareConfParamInfo setHostKey(String hostKey) {
        this.hostKey = hostKey;
        return this;
    }

    public String getHostKey() {
        return hostKey;
    }

    public JoinShareConfParamInfo setPartSecureConfNum(String partSecureConfNum) {
        this.partSecureConfNum = partSecureConfNum;
        return this;
    }

    public String getPartSecureConfNum() {
        return partSecureConfNum;
    }

    public JoinShareConfParamInfo setSbcAddress(String sbcAddress) {
        this.sbcAddress = sbcAddress;
        return this;
    }

    public String getSbcAddress() {
        return sbcAddress;
    }

    public JoinShareConfParamInfo setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        return this;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public JoinShareConfParamInfo setSiteId(String siteId) {
        this.siteId = siteId;
        return this;
    }

    public String getSiteId() {
        return siteId;
    }

    public JoinShareConfParamInfo setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
        return this;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getStgAddress() {
        return stgAddress;
    }

    public JoinShareConfParamInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public JoinShareConfParamInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public JoinShareConfParamInfo setUserRole(int userRole) {
        this.userRole = userRole;
        return this;
    }

    public int getUserRole() {
        return userRole;
    }

    public JoinShareConfParamInfo setUserUri(String userUri) {
        this.userUri = userUri;
        return this;
    }

    public String getUserUri() {
        return userUri;
    }

    public JoinShareConfParamInfo setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
        return this;
    }

    public String getBindNumber() {
        return bindNumber;
    }

    public EncodeVersionType getEncodeVerType() {
        return encodeVerType;
    }

    public int getMaxEncBitRate() {
        return maxEncBitRate;
    }

    public int getDataCodecVer() {
        return dataCodecVer;
    }

    public JoinShareConfParamInfo setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public int getCallId() {
        return callId;
    }
}
