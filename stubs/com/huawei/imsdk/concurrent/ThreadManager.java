/* Stand-in for the IM SDK's thread manager: one "message thread" on which the IM client sends,
 * acknowledges and delivers messages, and on which callers queue their chat-list work, in order. */
package com.huawei.imsdk.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService messageThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HwM-message");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the message thread after the tasks queued before it.
     */
    public void addMessageThread(Runnable task) {
        messageThread.execute(task);
    }
}
