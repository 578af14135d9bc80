package com.huawei.hwmsdk.model.result;

/**
 * 接入信息
 */
public class AccessInfo {
    /**
     * Both fields are plain strings, null until set. The setters store them unchanged and return
     * this for chaining.
     */
    private String ip;

    private String access;

    /**
     * 设置ip串.
     *
     * @param ip ip串
     * @return AccessInfo
     */
    public AccessInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    /**
     * 读取ip串.
     *
     * @return ip串
     */
    public String getIp() {
        return ip;
    }

    /**
     * 设置access串.
     *
     * @param access access串
     * @return AccessInfo
     */
    public AccessInfo setAccess(String access) {
        this.access = access;
        return this;
    }

    /**
     * 读取access串.
     *
     * @return access串
     */
    public String getAccess() {
        return access;
    }
}
