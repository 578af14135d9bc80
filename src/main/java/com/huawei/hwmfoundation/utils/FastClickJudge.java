package com.huawei.hwmfoundation.utils;

import android.os.SystemClock;

/**
 * Detects repeated clicks.
 */
public class FastClickJudge {
    private static long lastClickTime;

    private FastClickJudge() {
    }

    /**
     * @param interval minimum milliseconds between two accepted clicks
     * @return true if this click came less than interval after the last accepted one (it is then
     *     ignored and does not move the window)
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
