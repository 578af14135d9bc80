package com.huawei.hwmsdk.common;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Result of an asynchronous SDK call that succeeds with two values (e.g. nonce type and nonce).
 */
public interface SdkCallbackWithTwoSuccessData<A, B> {
    void onSuccess(A first, B second);

    void onFailed(SDKERR error);
}
