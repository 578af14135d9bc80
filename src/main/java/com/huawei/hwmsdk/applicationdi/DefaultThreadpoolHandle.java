package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.depency.IThreadpoolHandle;
import com.huawei.hwmlogger.HCLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Thread pool used when the host app injects none: a cached pool of daemon threads, also offered
 * as the Rx scheduler of background work. A task's exception is logged, not rethrown.
 */
public class DefaultThreadpoolHandle implements IThreadpoolHandle {
    private static final String TAG = "DefaultThreadpoolHandle";

    private final AtomicInteger threadCount = new AtomicInteger();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "hwm-pool-" + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Scheduler scheduler = Schedulers.from(executor);

    @Override
    public void start(Runnable task) {
        if (task == null) {
            return;
        }
        executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                HCLog.e(TAG, "task failed: " + e.toString());
            }
        });
    }

    @Override
    public Scheduler getSubThreadSchedule() {
        return scheduler;
    }
}
