/*
 * A single constant, QUERY_NONCE_VOTE, which has ordinal 0.
 */
package com.huawei.hwmsdk.enums;

public enum NonceType {
    QUERY_NONCE_VOTE;
}
