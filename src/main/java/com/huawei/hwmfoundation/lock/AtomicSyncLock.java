package com.huawei.hwmfoundation.lock;

import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Lets one caller do an action while later callers wait for its result.
 *
 * <p>The first shouldDoAndTryLockWhenAction() takes the lock and returns true: that caller does the
 * action and hands its result to onNext (or its failure to onError). A caller that gets false calls
 * onNext right away on the same thread: while the action is still running its emitter is queued
 * and gets the action's result; once the action is done it gets the value it passed. The lock
 * stays taken after success, so the action runs once until tryUnlock; a failure releases it.
 */
public class AtomicSyncLock {
    private static final String TAG = AtomicSyncLock.class.getSimpleName();

    private final String name;

    private final List<ObservableEmitter<Object>> waiters = new ArrayList<>();

    /**
     * Marks the thread that was just told to wait, so its next onNext queues instead of
     * finishing the action.
     */
    private final ThreadLocal<Boolean> waiting = new ThreadLocal<>();

    private boolean locked;

    private boolean done;

    public AtomicSyncLock(String name) {
        this.name = name;
    }

    /**
     * @return true if the caller took the lock and must do the action, false if it must wait
     */
    public synchronized boolean shouldDoAndTryLockWhenAction() {
        if (!locked) {
            locked = true;
            done = false;
            waiting.remove();
            return true;
        }
        waiting.set(Boolean.TRUE);
        return false;
    }

    /**
     * Releases the lock so the next caller does the action again.
     */
    public synchronized void tryUnlock() {
        locked = false;
        done = false;
        waiting.remove();
    }

    /**
     * Hands a value on: from the action's owner it completes the action and reaches every waiter;
     * from a waiter it is emitted at once when the action is done, or queued until then.
     */
    @SuppressWarnings("unchecked")
    public <T> void onNext(ObservableEmitter<T> emitter, T data) {
        boolean isWaiter = Boolean.TRUE.equals(waiting.get());
        waiting.remove();
        List<ObservableEmitter<Object>> toNotify = new ArrayList<>();
        synchronized (this) {
            if (isWaiter && locked && !done) {
                waiters.add((ObservableEmitter<Object>) (ObservableEmitter<?>) emitter);
                return;
            }
            if (!isWaiter) {
                done = true;
                toNotify.addAll(waiters);
                waiters.clear();
            }
        }
        emit(emitter, data);
        for (ObservableEmitter<Object> waiter : toNotify) {
            emit(waiter, data);
        }
    }

    /**
     * Hands the action's failure to the caller and every waiter, and releases the lock.
     */
    public void onError(ObservableEmitter<?> emitter, Throwable error) {
        waiting.remove();
        List<ObservableEmitter<Object>> toNotify;
        synchronized (this) {
            toNotify = new ArrayList<>(waiters);
            waiters.clear();
            locked = false;
            done = false;
        }
        HCLog.e(TAG, name + " action failed: " + error);
        emitter.tryOnError(error);
        for (ObservableEmitter<Object> waiter : toNotify) {
            waiter.tryOnError(error);
        }
    }

    private static <T> void emit(ObservableEmitter<T> emitter, T data) {
        if (emitter.isDisposed()) {
            return;
        }
        if (data == null) {
            emitter.tryOnError(new NullPointerException("no data"));
        } else {
            emitter.onNext(data);
        }
    }
}
