/*
 * Collects the link-join inputs as a chainable builder: every setter stores one field and returns
 * this, so a caller can write new
 * ConfJoinByLinkParam().setRandom(r).setNickName(n).setIsMicOn(true). Fields that are never set
 * keep Java defaults: strings stay null, serverPort stays 0 and all five booleans stay false.
 * confServerUrl, confIdPrefix, isNeedSmsVerify and isVerify have setters but no getters in this
 * class.
 */
package com.huawei.hwmsdk.model.param;

/**
 * Parameters to join a meeting through a random link.
 */
public class ConfJoinByLinkParam {
    private String confServerUrl;

    /**
     * The random token is stored exactly as passed; nothing here checks that it is empty or well
     * formed.
     */
    private String random;

    private String confIdPrefix;

    private String serverUrl;

    /**
     * Port paired with serverUrl; it is 0 until setServerPort is called, and any int is accepted
     * without a range check.
     */
    private int serverPort;

    private boolean isNeedSmsVerify;

    private String nickName;

    /**
     * Camera, microphone and speaker flags each stay false unless their setter is called with
     * true.
     */
    private boolean isCamOn;

    private boolean isMicOn;

    private boolean isSpkOn;

    /**
     * Path of a CA file, kept as a plain string with no check that the file exists.
     */
    private String caPath;

    private boolean isVerify;

    public ConfJoinByLinkParam setConfServerUrl(String confServerUrl) {
        this.confServerUrl = confServerUrl;
        return this;
    }

    public ConfJoinByLinkParam setRandom(String random) {
        this.random = random;
        return this;
    }

    public String getRandom() {
        return random;
    }

    public ConfJoinByLinkParam setConfIdPrefix(String confIdPrefix) {
        this.confIdPrefix = confIdPrefix;
        return this;
    }

    public ConfJoinByLinkParam setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public ConfJoinByLinkParam setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    public ConfJoinByLinkParam setIsNeedSmsVerify(boolean isNeedSmsVerify) {
        this.isNeedSmsVerify = isNeedSmsVerify;
        return this;
    }

    public ConfJoinByLinkParam setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public ConfJoinByLinkParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public ConfJoinByLinkParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ConfJoinByLinkParam setIsSpkOn(boolean isSpkOn) {
        this.isSpkOn = isSpkOn;
        return this;
    }

    public boolean getIsSpkOn() {
        return isSpkOn;
    }

    public ConfJoinByLinkParam setCaPath(String caPath) {
        this.caPath = caPath;
        return this;
    }

    public String getCaPath() {
        return caPath;
    }

    public ConfJoinByLinkParam setIsVerify(boolean isVerify) {
        this.isVerify = isVerify;
        return this;
    }
}
