package com.huawei.hwmconf.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the frames of a capture (cast share) and tells its listeners about the first frame and,
 * once a second, the frame rate of the last second and the total frame count.
 */
public final class FpsHelper {
    private static final String TAG = FpsHelper.class.getSimpleName();

    private static final long PERIOD_MS = 1000L;

    private static final FpsHelper INSTANCE = new FpsHelper();

    private final List<TaskInDurationListener> listeners = new CopyOnWriteArrayList<>();

    private final AtomicLong frameCount = new AtomicLong();

    private long lastFrameCount;

    private boolean firstFrameTold;

    private HandlerThread thread;

    private Handler handler;

    /**
     * Listener of the frame statistics.
     */
    public interface TaskInDurationListener {
        /**
         * Called once, when the first frame after start arrives.
         */
        void taskForFirstFrame();

        /**
         * Called every second with the frames of that second and the total since start.
         */
        void taskForFps(int srcFps, long frameCount);
    }

    private FpsHelper() {
    }

    public static FpsHelper instance() {
        return INSTANCE;
    }

    /**
     * Resets the counters and starts the once-a-second report.
     */
    public synchronized void start() {
        stop();
        frameCount.set(0);
        lastFrameCount = 0;
        firstFrameTold = false;
        thread = new HandlerThread("FpsHelper");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(this::report, PERIOD_MS);
        HCLog.i(TAG, "start at " + SystemClock.elapsedRealtime());
    }

    /**
     * Stops the report; the listeners stay registered.
     */
    public synchronized void stop() {
        if (thread != null) {
            handler.removeCallbacksAndMessages(null);
            thread.quitSafely();
            thread = null;
            handler = null;
            HCLog.i(TAG, "stop, frames: " + frameCount.get());
        }
    }

    public void addTask(TaskInDurationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTask(TaskInDurationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Counts one captured frame.
     */
    public void addFrame() {
        long count = frameCount.incrementAndGet();
        boolean tellFirst;
        synchronized (this) {
            tellFirst = count == 1 && !firstFrameTold;
            if (tellFirst) {
                firstFrameTold = true;
            }
        }
        if (tellFirst) {
            for (TaskInDurationListener listener : listeners) {
                listener.taskForFirstFrame();
            }
        }
    }

    private void report() {
        long total = frameCount.get();
        int fps;
        synchronized (this) {
            fps = (int) (total - lastFrameCount);
            lastFrameCount = total;
            if (handler != null) {
                handler.postDelayed(this::report, PERIOD_MS);
            }
        }
        for (TaskInDurationListener listener : listeners) {
            listener.taskForFps(fps, total);
        }
    }
}
