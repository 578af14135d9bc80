/*
 * Collects the join-share values from the native SDK's JoinShareConfParamInfo into one mutable
 * object. transform creates an instance and copies each value through the matching setter,
 * renaming some on the way. Fields that transform has no source for are filled only by explicit
 * setter calls. No field is validated, so any value, including null, is kept as given.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;

public class DataconfParams {
    /**
     * Copies values one by one from the native object, and a null argument throws
     * NullPointerException at the first getter. cmAddress, participantId and pinCode are not
     * touched, so they stay null until set separately.
     */
    public static DataconfParams transform(JoinShareConfParamInfo joinShareConfParamInfo) {
        DataconfParams dataconfParams = new DataconfParams();
        dataconfParams.setConfId(joinShareConfParamInfo.getConfId());
        dataconfParams.setM(joinShareConfParamInfo.getNumberM());
        dataconfParams.setT(joinShareConfParamInfo.getNumberT());
        dataconfParams.setAccessCode(joinShareConfParamInfo.getAccessCode());
        dataconfParams.setConfId(joinShareConfParamInfo.getConfId());
        // The conference name is taken from the source's short name.
        dataconfParams.setConfName(joinShareConfParamInfo.getShortConfName());
        dataconfParams.setCryptKey(joinShareConfParamInfo.getCryptKey());
        dataconfParams.setHostKey(joinShareConfParamInfo.getHostKey());
        dataconfParams.setPartSecureConfNum(joinShareConfParamInfo.getPartSecureConfNum());
        // Source and target names differ here: the SBC, server and STG addresses come from
        // getSbcAddress, getServerAddr and getStgAddress.
        dataconfParams.setSbcServerAddress(joinShareConfParamInfo.getSbcAddress());
        dataconfParams.setServerIp(joinShareConfParamInfo.getServerAddr());
        dataconfParams.setSiteId(joinShareConfParamInfo.getSiteId());
        dataconfParams.setSiteUrl(joinShareConfParamInfo.getSiteUrl());
        dataconfParams.setStgServerAddress(joinShareConfParamInfo.getStgAddress());
        dataconfParams.setUserId(joinShareConfParamInfo.getUserId());
        dataconfParams.setUserName(joinShareConfParamInfo.getUserName());
        // The role is copied as a raw int with no range check.
        dataconfParams.setUserRole(joinShareConfParamInfo.getUserRole());
        dataconfParams.setUserUri(joinShareConfParamInfo.getUserUri());
        dataconfParams.setBindNumber(joinShareConfParamInfo.getBindNumber());
        return dataconfParams;
    }
    /**
     * 主持人密钥
     */
    private String hostKey;
    /**
     * 站点ID
     */
    private String siteId;
    /**
     * 站点地址
     */
    private String siteUrl;
    /**
     * 会议服务器地址
     */
    private String serverIp;
    /**
     * 加密密钥
     */
    private String cryptKey;
    /**
     * CM地址
     */
    private String cmAddress;
    /**
     * 会议ID
     */
    private String confId;
    /**
     * numberM and numberT are reached only through getM/setM and getT/setT. transform fills them
     * from getNumberM and getNumberT.
     */
    private int numberM;
    private int numberT;
    /**
     * transform copies it as text, with no conversion.
     */
    private String partSecureConfNum;
    /**
     * 与会者账号
     */
    private String userId;
    /**
     * 会议名字
     */
    private String confName;
    /**
     * 与会者URI
     */
    private String userUri;
    /**
     * SBC地址
     */
    private String sbcServerAddress;
    /**
     * 会议号码
     */
    private String accessCode;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 与会者角色
     */
    private int userRole;
    /**
     * STG地址
     */
    private String stgServerAddress;
    /**
     * 参会者ID
     */
    private String participantId;
    /**
     * Set only by setPinCode; transform leaves it null.
     */
    private String pinCode;
    /**
     * 绑定号码
     */
    private String bindNumber;

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getCryptKey() {
        return cryptKey;
    }

    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    /**
     * transform has no source for this value, so it returns null unless setCmAddress was called.
     */
    public String getCmAddress() {
        return cmAddress;
    }

    public void setCmAddress(String cmAddress) {
        this.cmAddress = cmAddress;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getM() {
        return numberM;
    }

    public void setM(int numberM) {
        this.numberM = numberM;
    }

    public int getT() {
        return numberT;
    }

    public void setT(int numberT) {
        this.numberT = numberT;
    }

    public String getPartSecureConfNum() {
        return partSecureConfNum;
    }

    public void setPartSecureConfNum(String partSecureConfNum) {
        this.partSecureConfNum = partSecureConfNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public String getSbcServerAddress() {
        return sbcServerAddress;
    }

    public void setSbcServerAddress(String sbcServerAddress) {
        this.sbcServerAddress = sbcServerAddress;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getStgServerAddress() {
        return stgServerAddress;
    }

    public void setStgServerAddress(String stgServerAddress) {
        this.stgServerAddress = stgServerAddress;
    }

    /**
     * transform never fills this value, so it stays null until setParticipantId is called.
     */
    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getBindNumber() {
        return bindNumber;
    }

    public void setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
    }
}
