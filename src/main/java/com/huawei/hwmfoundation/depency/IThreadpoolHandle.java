package com.huawei.hwmfoundation.depency;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Background execution handle.
 */
public interface IThreadpoolHandle {
    /**
     * Runs the task on a background thread.
     *
     * @param task task to run
     */
    void start(Runnable task);

    /**
     * @return scheduler whose work runs on background threads
     */
    Scheduler getSubThreadSchedule();
}
