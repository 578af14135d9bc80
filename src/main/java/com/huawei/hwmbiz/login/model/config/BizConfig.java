/*
 * Groups three parts of the server configuration (meeting limits, chat limits and free-account
 * texts), each a nested object that stays null until set, so readers must check it before reaching
 * into it.
 */
package com.huawei.hwmbiz.login.model.config;

/**
 * Business part of the server configuration.
 */
public class BizConfig {
    private Conf conf;

    private Im im;

    private FreeAccountAd freeAccountAd;

    public Conf getConf() {
        return conf;
    }

    public void setConf(Conf conf) {
        this.conf = conf;
    }

    public Im getIm() {
        return im;
    }

    public void setIm(Im im) {
        this.im = im;
    }

    public FreeAccountAd getFreeAccountAd() {
        return freeAccountAd;
    }

    public void setFreeAccountAd(FreeAccountAd freeAccountAd) {
        this.freeAccountAd = freeAccountAd;
    }
}
