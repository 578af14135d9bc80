/*
 * Stores a VerifyMode and a certificate path through chaining setters that return this. The class
 * defines no getters for either field.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VerifyMode;

/**
 * Server certificate check settings of the network layer.
 */
public class VerifyParam {
    private VerifyMode verifyMode;

    private String certPath;

    public VerifyParam setVerifyMode(VerifyMode verifyMode) {
        this.verifyMode = verifyMode;
        return this;
    }

    public VerifyParam setCertPath(String certPath) {
        this.certPath = certPath;
        return this;
    }
}
