package com.huawei.hwmconf.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message hub between the meeting logic and its views. Observers register for numeric codes
 * (e.g. 200004-200006 share changes, 400001 reload large video, 400009 attendee count, 900002
 * toggle toolbar, 900004 breakout bubble) and noticeDataChange hands each code with its data to
 * them on the main thread. It also owns the global main-thread handler.
 */
public final class ConfMsgHandler {
    private static final String TAG = ConfMsgHandler.class.getSimpleName();

    private static final ConfMsgHandler INSTANCE = new ConfMsgHandler();

    private final Map<Integer, List<IViewDataObserver>> observers = new HashMap<>();

    private Handler globalHandler;

    private ConfMsgHandler() {
    }

    public static ConfMsgHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the main-thread handler; called once at SDK start.
     */
    public synchronized void initUiRes() {
        if (globalHandler == null) {
            globalHandler = new Handler(Looper.getMainLooper());
        }
        HCLog.i(TAG, "initUiRes");
    }

    /**
     * The handler of the main thread.
     */
    public synchronized Handler getGlobalHandler() {
        if (globalHandler == null) {
            globalHandler = new Handler(Looper.getMainLooper());
        }
        return globalHandler;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        getGlobalHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getGlobalHandler().post(runnable);
        }
    }

    /**
     * Registers the observer for one code; registering the same pair twice has no effect.
     */
    public synchronized void registerObserver(int command, IViewDataObserver observer) {
        if (observer == null) {
            return;
        }
        List<IViewDataObserver> list = observers.get(command);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(command, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /**
     * Removes the observer from every code it registered for.
     */
    public synchronized void unregistDataChangeListenerObj(IViewDataObserver observer) {
        for (List<IViewDataObserver> list : observers.values()) {
            list.remove(observer);
        }
    }

    /**
     * Hands the code and its data to every observer of that code, on the main thread.
     */
    public void noticeDataChange(int command, Object data) {
        final List<IViewDataObserver> targets;
        synchronized (this) {
            List<IViewDataObserver> list = observers.get(command);
            if (list == null || list.isEmpty()) {
                HCLog.d(TAG, "noticeDataChange no observer for " + command);
                return;
            }
            targets = new ArrayList<>(list);
        }
        runOnMainThread(() -> {
            for (IViewDataObserver observer : targets) {
                observer.viewDataChanged(command, data);
            }
        });
    }
}
