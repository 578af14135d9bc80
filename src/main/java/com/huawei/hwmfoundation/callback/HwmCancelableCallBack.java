package com.huawei.hwmfoundation.callback;

/**
 * HwmCallback for calls that the user can also cancel.
 *
 * @param <T> type of the success value
 */
public interface HwmCancelableCallBack<T> extends HwmCallback<T> {
    void onCancel();
}
