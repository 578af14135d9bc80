package com.huawei.hwmsdk.applicationdi;

import com.huawei.cloudlink.sdk.threadpool.impl.ThreadImpl;
import com.huawei.hwmfoundation.depency.IThreadpoolHandle;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Thread pool used when the host app injects none: every task, also those of the Rx scheduler of
 * background work, goes to the SDK's thread pool through a ThreadImpl of its own, which runs it on
 * the shared runner and logs it (a task's exception included) through ThreadLogger.
 */
public class DefaultThreadpoolHandle implements IThreadpoolHandle {
    private final Scheduler scheduler = Schedulers.from(this::start);

    @Override
    public void start(Runnable task) {
        if (task == null) {
            return;
        }
        new ThreadImpl() { }.start(task);
    }

    @Override
    public Scheduler getSubThreadSchedule() {
        return scheduler;
    }
}
