package com.huawei.hwmfoundation.callback;

/**
 * Success-only callback.
 *
 * @param <T> type of the success value
 */
public interface IHwmCallback<T> {
    void onSuccess(T result);
}
