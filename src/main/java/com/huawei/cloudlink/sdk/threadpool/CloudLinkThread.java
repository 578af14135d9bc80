package com.huawei.cloudlink.sdk.threadpool;

import android.os.Handler;

import java.util.concurrent.Callable;

/**
 * A task handle run by the shared runner. It can belong to a named group, whose tasks can be
 * cancelled, paused, resumed and limited in concurrency together.
 */
public interface CloudLinkThread {
    /**
     * Starts the task on the runner.
     *
     * @return the callable that the runner runs
     */
    Callable<?> start(Runnable task);

    /**
     * Starts the task on the runner; its result is handed to the callback on the main thread.
     */
    void start(Callable<?> task, Handler.Callback callback);

    void cancel(boolean mayInterruptIfRunning);

    void setPriority(ThreadPriority priority);

    void addThread2Group(String groupName);

    void removeThreadFromGroup(String groupName);

    void cancelGroupThread(boolean mayInterruptIfRunning);

    void pauseGroupThread();

    void resumeGroupThread();

    void setGroupConcurrents(int concurrents);

    boolean isCancelled();

    String getGroupName();

    ThreadPriority getPriority();
}
