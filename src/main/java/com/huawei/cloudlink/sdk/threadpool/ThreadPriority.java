package com.huawei.cloudlink.sdk.threadpool;

/**
 * Priority of a task waiting in the runner: a higher one starts first.
 */
public enum ThreadPriority {
    LOW,
    NORMAL,
    HIGH
}
