package com.huawei.hwmmediapicker.callback;

/**
 * Result of an asynchronous media picker task.
 *
 * @param <T> the result type
 */
public interface HwmMediaPickerCallback<T> {
    void onSuccess(T result);
}
