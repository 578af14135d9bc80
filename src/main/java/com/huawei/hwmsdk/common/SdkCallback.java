package com.huawei.hwmsdk.common;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Result of an asynchronous SDK call: exactly one of the two methods is called once.
 *
 * @param <T> type of the success data (Void when there is none)
 */
public interface SdkCallback<T> {
    void onSuccess(T data);

    void onFailed(SDKERR error);
}
