package com.huawei.hwmsdk.model.result;

/**
 * 查询服务状态信息
 */
public class AccessAccountResource {
    /**
     * Raw int that defaults to 0, with no mapping in this class. A 0 therefore also stands for
     * never set.
     */
    private int status;

    /**
     * The expiry is kept as a string. No parsing or format check happens here.
     */
    private String expireDate;

    /**
     * setStatus.
     *
     * @param status 接入帐号的状态。
     * @return param AccessAccountResource
     */
    public AccessAccountResource setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * 接入帐号的状态。
     *
     * @return status 接入帐号的状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 到期时间。
     *
     * @param expireDate 到期时间
     * @return param AccessAccountResource
     */
    public AccessAccountResource setExpireDate(String expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    /**
     * 到期时间。
     *
     * @return expireDate 到期时间
     */
    public String getExpireDate() {
        return expireDate;
    }
}
