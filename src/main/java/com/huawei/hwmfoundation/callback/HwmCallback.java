package com.huawei.hwmfoundation.callback;

/**
 * Result of an asynchronous call: either a value or an error code with its description.
 *
 * @param <T> type of the success value
 */
public interface HwmCallback<T> {
    void onSuccess(T result);

    void onFailed(int retCode, String desc);
}
