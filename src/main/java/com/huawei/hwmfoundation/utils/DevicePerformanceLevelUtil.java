package com.huawei.hwmfoundation.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rates the device from its memory and CPU count: 0 low, 1 middle, 2 high. Levels above 0 can run
 * the AI features (virtual background, AI models).
 */
public class DevicePerformanceLevelUtil {
    private static final long GB = 1024L * 1024L * 1024L;

    private static volatile int level = -1;

    private DevicePerformanceLevelUtil() {
    }

    /**
     * @return 0 (under 3 GB RAM or under 4 cores), 2 (at least 6 GB and 8 cores), else 1; the
     *     first result is kept
     */
    public static int judgeDevicePerformanceLevel(Context context) {
        if (level >= 0) {
            return level;
        }
        long totalMem = 0;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            totalMem = memoryInfo.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        if (totalMem < 3 * GB || cores < 4) {
            level = 0;
        } else if (totalMem >= 6 * GB && cores >= 8) {
            level = 2;
        } else {
            level = 1;
        }
        return level;
    }
}
