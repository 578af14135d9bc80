package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ThirdClientType;

/**
 * app_id signature authentication information data
 */
public class AppIdAuthInfo {
    /**
     * Holds signature authentication data. No field is validated or computed here, and this class
     * never checks the signature against the other fields.
     */
    private String appId;

    private String corpId;

    /**
     * A long that defaults to 0, so an unset expiry cannot be told apart from one explicitly set
     * to 0. This class fixes neither the unit nor the epoch.
     */
    private long expireTime;

    /**
     * Signature and nonce are stored as given. Changing appId, corpId, expireTime or nonce
     * afterwards does not update the stored signature.
     */
    private String signature;

    private String nonce;

    private String thirdUserId;

    /**
     * Null until setThirdClientType runs, so a switch on it needs a null check first.
     */
    private ThirdClientType thirdClientType;

    /**
     * The user details are optional strings, null unless set. The setters keep each value
     * unchanged.
     */
    private String userName;

    private String userEmail;

    private String userPhone;

    private String deptCode;

    /**
     * Sets appId.
     * @param appId appId
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * Gets appId.
     *
     * @return appId appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Sets signature.
     *
     * @param signature signature
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    /**
     * Gets signature.
     *
     * @return signature signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Sets corpId.
     *
     * @param corpId corpId
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setCorpId(String corpId) {
        this.corpId = corpId;
        return this;
    }

    /**
     * Gets corpId.
     *
     * @return corpId corpId
     */
    public String getCorpId() {
        return corpId;
    }

    /**
     * Sets thirdUserId.
     *
     * @param thirdUserId thirdUserId
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    /**
     * Gets thirdUserId.
     *
     * @return thirdUserId thirdUserId
     */
    public String getThirdUserId() {
        return thirdUserId;
    }

    /**
     * Sets expireTime.
     *
     * @param expireTime expireTime
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * Gets expireTime.
     *
     * @return expireTime expireTime
     */
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Sets nonce.
     *
     * @param nonce nonce
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    /**
     * Gets nonce.
     *
     * @return nonce nonce
     */
    public String getNonce() {
        return nonce;
    }

    /**
     * Sets thirdClientType.
     * @param thirdClientType thirdClientType
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setThirdClientType(ThirdClientType thirdClientType) {
        this.thirdClientType = thirdClientType;
        return this;
    }

    /**
     * Gets thirdClientType.
     *
     * @return thirdClientType thirdClientType
     */
    public ThirdClientType getThirdClientType() {
        return thirdClientType;
    }

    /**
     * Sets userName.
     * @param userName userName
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Gets user name.
     *
     * @return the value of userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets userEmail.
     * @param userEmail userEmail
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    /**
     * Gets user email.
     *
     * @return the value of userEmail
     */
    public String getUserEmail() {
        return userEmail;
    }

    /**
     * Sets userPhone.
     * @param userPhone userPhone
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    /**
     * Gets user phone.
     *
     * @return the value of userPhone
     */
    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Sets deptCode.
     * @param deptCode deptCode
     * @return AppIdAuthInfo
     */
    public AppIdAuthInfo setDeptCode(String deptCode) {
        this.deptCode = deptCode;
        return this;
    }

    /**
     * Gets dept code.
     *
     * @return the value of deptCode
     */
    public String getDeptCode() {
        return deptCode;
    }
}
