package com.huawei.hwmsdk.model.result;

/**
 * ActiveQrCodeInfo.
 */
public class ActiveQrCodeInfo {
    /**
     * Defaults to 0 when setExpireTime is never called. This class does not fix the unit.
     */
    private int expireTime;

    /**
     * The token and URL are null until set and are stored without any check.
     */
    private String qrToken;

    private String qrCodeUrl;

    /**
     * Defaults to false, so an unset flag reads the same as one explicitly set to false.
     */
    private boolean notifyIdeaMgrFail;
    /**
     * Sets qrCodeUrl.
     *
     * @param qrCodeUrl qrCodeUrl
     * @return ActiveQrCodeInfo
     */
    public ActiveQrCodeInfo setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
        return this;
    }

    /**
     * Gets qrCodeUrl.
     *
     * @return qrCodeUrl qrCodeUrl
     */
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    /**
     * Sets qrToken.
     *
     * @param qrToken qrToken
     * @return ActiveQrCodeInfo
     */
    public ActiveQrCodeInfo setQrToken(String qrToken) {
        this.qrToken = qrToken;
        return this;
    }

    /**
     * Gets qrToken.
     *
     * @return qrToken qrToken
     */
    public String getQrToken() {
        return qrToken;
    }

    /**
     * Sets expireTime.
     *
     * @param expireTime expireTime
     * @return ActiveQrCodeInfo
     */
    public ActiveQrCodeInfo setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * Gets expireTime.
     *
     * @return expireTime expireTime
     */
    public int getExpireTime() {
        return expireTime;
    }

    /**
     * Sets notifyIdeaMgrFail.
     *
     * @param notifyIdeaMgrFail notifyIdeaMgrFail
     * @return param
     */
    public ActiveQrCodeInfo setNotifyIdeaMgrFail(boolean notifyIdeaMgrFail) {
        this.notifyIdeaMgrFail = notifyIdeaMgrFail;
        return this;
    }

    /**
     * getNotifyIdeaMgrFail.
     *
     * @return bool
     */
    public boolean getNotifyIdeaMgrFail() {
        return notifyIdeaMgrFail;
    }
}
