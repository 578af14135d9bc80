/*
 * Carries a nonce with its NonceType, plus a return code and description, all set by chained
 * setters and read back unchanged.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.NonceType;

public class QueryNonceByTypeResult {
    private String nonce;

    private NonceType nonceType;

    /**
     * Null until setReturnDesc runs; it is not derived from returnCode.
     */
    private String returnDesc;

    /**
     * Reads 0 until set; this class does not interpret the value or check it against returnDesc.
     */
    private int returnCode;

    public QueryNonceByTypeResult setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public String getNonce() {
        return nonce;
    }

    public QueryNonceByTypeResult setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
        return this;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public QueryNonceByTypeResult setReturnCode(int returnCode) {
        this.returnCode = returnCode;
        return this;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public QueryNonceByTypeResult setNonceType(NonceType nonceType) {
        this.nonceType = nonceType;
        return this;
    }

    public NonceType getNonceType() {
        return nonceType;
    }
}
