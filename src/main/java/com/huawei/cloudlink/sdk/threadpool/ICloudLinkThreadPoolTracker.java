package com.huawei.cloudlink.sdk.threadpool;

/**
 * Receives the thread pool's log lines (see ThreadLogger).
 */
public interface ICloudLinkThreadPoolTracker {
    int i(String tag, String msg);

    int e(String tag, String msg);

    int d(String tag, String msg);

    int w(String tag, String msg);
}
