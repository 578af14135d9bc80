/*
 * Holds one nonce string, set by a chained setter and read back unchanged.
 */
package com.huawei.hwmsdk.model.result;

public class NonceAuthInfo {
    private String nonce;

    public NonceAuthInfo setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public String getNonce() {
        return nonce;
    }
}
