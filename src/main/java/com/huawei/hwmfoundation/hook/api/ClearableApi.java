package com.huawei.hwmfoundation.hook.api;

/**
 * An API or cache instance that holds resources to release when ApiFactory drops it.
 */
public interface ClearableApi {
    void onClear();
}
