package com.huawei.hwmsdk.common;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Result of an asynchronous SDK call whose failure also carries data (e.g. why a join failed).
 *
 * @param <T> type of the success data
 * @param <E> type of the failure data
 */
public interface SdkCallbackWithErrorData<T, E> {
    void onSuccess(T data);

    void onFailed(SDKERR error, E errorData);
}
