package com.huawei.hwmfoundation;

import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide access to the main thread.
 */
public class HwmContext {
    private static final HwmContext INSTANCE = new HwmContext();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HwmContext() {
    }

    public static HwmContext getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     *
     * @param task task to run
     */
    public void runOnMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Runs the task on the main thread after the delay.
     *
     * @param task task to run
     * @param delayMillis delay in milliseconds
     */
    public void runOnMainThread(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        mainHandler.postDelayed(task, delayMillis);
    }
}
