/*
 * Wakes the screen and turns off the keyguard, then undoes both later, through static state
 * guarded by the class lock. The static initializer looks up PowerManager's setPowerSaveMode and
 * isPowerSaveMode by reflection and leaves a method null if it is not declared. wakeupAndUnlock
 * first calls releaseLock. It then takes a ten-minute screen wake lock or turns power save mode
 * off, depending on the reported system version, and disables the keyguard. Callers must pair each
 * call with releaseLock.
 */
package com.huawei.hwmfoundation.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PowerManagerUtil {
    private static final String TAG = PowerManagerUtil.class.getSimpleName();

    /**
     * Set by wakeupAndUnlock and cleared by releaseLock; null when no wake lock is held.
     */
    private static PowerManager.WakeLock pushWakeLock = null;

    /**
     * Keyguard lock whose keyguard was disabled by wakeupAndUnlock; releaseLock re-enables it and
     * sets this back to null.
     */
    private static KeyguardManager.KeyguardLock keyguardLock = null;

    private static Method setPowerSaveModeMethod = null;

    private static Method isPowerSaveModeMethod = null;

    static {
        try {
            Class powerManagerClass = Class.forName("android.os.PowerManager");

            Method[] methods = powerManagerClass.getDeclaredMethods();

            // 初始化各个方法
            for (Method item : methods) {
                // Names are compared ignoring case; a name that is not declared leaves its field
                // null.
                if (item.getName().equalsIgnoreCase("setPowerSaveMode")) {
                    HCLog.i(TAG, "get setPowerSaveMode method.");
                    setPowerSaveModeMethod = item;
                } else if (item.getName().equalsIgnoreCase("isPowerSaveMode")) {
                    HCLog.i(TAG, "get isPowerSaveModeMethod method.");
                    isPowerSaveModeMethod = item;
                }
            }
        } catch (ClassNotFoundException e) {
            HCLog.e(TAG, "PowerManagerUtil init failed:" + e.toString());
        }
    }

    private static void setPowerSaveMode(android.os.PowerManager powerManager, boolean flag) {
        // Does nothing when the manager or the reflected method is missing; a failed invoke is
        // only logged.
        if (powerManager != null && setPowerSaveModeMethod != null) {
            try {

                Boolean bReturn = (Boolean) setPowerSaveModeMethod.invoke(powerManager, flag);
                HCLog.i(TAG, "invoke setPowerSaveMode result: " + bReturn);

            } catch (IllegalAccessException | InvocationTargetException e) {
                HCLog.e(TAG, "invoke setPowerSaveMode failed:" + e.toString());
            }
        }
    }

    private static boolean isPowerSaveMode(android.os.PowerManager powerManager) {
        // Stays false when the manager is null or the call throws, and in that case the caller
        // leaves power save mode alone.
        Boolean bReturn = false;
        if (powerManager != null) {
            try {
                bReturn = (Boolean) isPowerSaveModeMethod.invoke(powerManager);
                HCLog.i(TAG, "invoke isPowerSaveMode result: " + bReturn);
            } catch (IllegalAccessException | InvocationTargetException e) {
                HCLog.e(TAG, "invoke isPowerSaveMode failed:" + e.toString());
            }

        }

        return bReturn;
    }

    /**
     * 解锁屏幕 归还的时候一定要调用releaseLock方法进行归还
     * @param context 上下文
     */
    public static synchronized void wakeupAndUnlock(Context context) {
        if (context == null) {
            return;
        }
        // 先释放之前的锁
        releaseLock();
        if (pushWakeLock == null) {
            HCLog.i(TAG, "wakeupAndUnlock");
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Only the version string "10" takes the wake-lock branch; every other value goes to
            // the power-save branch.
            if (DeviceUtil.getSystemVersion().equals("10")) {
                if (pm != null) {
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and the
                    // 600000 ms timeout (600 s) frees the lock even if releaseLock is never
                    // called.
                    pushWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                    // 解锁600秒
                    pushWakeLock.acquire(600000);
                }
            } else {
                if (isPowerSaveMode(pm)) {
                    setPowerSaveMode(pm, false);
                }
            }

            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                keyguardLock = km.newKeyguardLock("unLock");
                keyguardLock.disableKeyguard();
            }
        }
    }

    /**
     * 释放电源锁
     */
    public static synchronized void releaseLock() {
        HCLog.i(TAG, "releaseLock " + pushWakeLock);
        if (pushWakeLock != null) {
            // With reference counting off, one release frees the lock however many times it was
            // acquired; isHeld skips the release when the timeout has already expired.
            pushWakeLock.setReferenceCounted(false);
            if (pushWakeLock.isHeld()) {
                pushWakeLock.release();
            }
            pushWakeLock = null;
        }

        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }
}
