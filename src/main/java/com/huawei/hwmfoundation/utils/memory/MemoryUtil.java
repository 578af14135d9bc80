/*
 * Collects a one-shot memory snapshot into a TotalMemoryInfo. It reads the VM heap ceiling, the
 * device's available and total RAM from ActivityManager, and the current process's PSS breakdown
 * from Debug.MemoryInfo. Each figure becomes whole megabytes by integer division, so fractions are
 * dropped. The class keeps no state, and each call builds a fresh result.
 */
package com.huawei.hwmfoundation.utils.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.huawei.hwmlogger.HCLog;

/**
 * 内存信息获取类
 */
public class MemoryUtil {
    private static final String TAG = "MemoryUtil";
    /**
     * 字节转Kb的换算乘数
     */
    public static final int KB = 1024;
    /**
     * 字节转Mb的换算乘数
     */
    public static final int MB = 1024 * 1024;

    /**
     * 获取应用详细内存信息
     * @param context 上下文
     * @return 内存数据单位M，结果正整数
     */
    public static TotalMemoryInfo getTotalMemoryInfo(Context context) {
        TotalMemoryInfo totalMemoryInfo = new TotalMemoryInfo();
        // Everything runs in one try block. A failure at any step, such as a missing stat string
        // that Integer.parseInt rejects, is logged, and the fields set before it stay in the
        // returned object.
        try {
            // 获取虚拟机最大内存
            int vmMaxMemory = (int) (java.lang.Runtime.getRuntime().maxMemory() / MB);
            // maxMemory is a byte count. For example, 536870912 / MB gives 512.
            totalMemoryInfo.setVmMaxMemory(vmMaxMemory);

            // 获取设备当前可用内存
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // availMem and totalMem are long byte counts. Dividing before the int cast keeps a
            // value such as 8589934592 bytes (8192 MB) in int range.
            int deviceAvailMemory = (int) (memoryInfo.availMem / MB);
            totalMemoryInfo.setDeviceAvailMemory(deviceAvailMemory);

            // 获取设备最大内存
            int deviceMaxMemory = (int) (memoryInfo.totalMem / MB);
            totalMemoryInfo.setDeviceMaxMemory(deviceMaxMemory);

            // 获取应用内存详细信息
            Debug.MemoryInfo detailedMemoryInfo = null;
            // Above Android P the stats come straight from Debug.getMemoryInfo for this process.
            // Older releases ask ActivityManager for this pid's entry, which may be absent;
            // detailedMemoryInfo then stays null and the breakdown is left unset.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                detailedMemoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(detailedMemoryInfo);
            } else {
                Debug.MemoryInfo[] arrDetailedMemoryInfo = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (arrDetailedMemoryInfo != null && arrDetailedMemoryInfo.length > 0) {
                    detailedMemoryInfo = arrDetailedMemoryInfo[0];
                }
            }
            // getMemoryStat exists only from Android M, and its summary values are in kilobytes.
            // Dividing by KB yields megabytes, so a total-pss of "204800" is stored as 200.
            if (detailedMemoryInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String total = detailedMemoryInfo.getMemoryStat("summary.total-pss");
                totalMemoryInfo.setTotal(Integer.parseInt(total) / KB);
                String javaHeap = detailedMemoryInfo.getMemoryStat("summary.java-heap");
                totalMemoryInfo.setJavaHeap(Integer.parseInt(javaHeap) / KB);
                String nativeHeap = detailedMemoryInfo.getMemoryStat("summary.native-heap");
                totalMemoryInfo.setNativeHeap(Integer.parseInt(nativeHeap) / KB);
                String code = detailedMemoryInfo.getMemoryStat("summary.code");
                totalMemoryInfo.setCode(Integer.parseInt(code) / KB);
                String stack = detailedMemoryInfo.getMemoryStat("summary.stack");
                totalMemoryInfo.setStack(Integer.parseInt(stack) / KB);
                String graphics = detailedMemoryInfo.getMemoryStat("summary.graphics");
                totalMemoryInfo.setGraphics(Integer.parseInt(graphics) / KB);
                String privateOther = detailedMemoryInfo.getMemoryStat("summary.private-other");
                totalMemoryInfo.setOther(Integer.parseInt(privateOther) / KB);
                String system = detailedMemoryInfo.getMemoryStat("summary.system");
                totalMemoryInfo.setSystem(Integer.parseInt(system) / KB);
            }

        } catch (Exception e) {
            HCLog.e(TAG, e.toString());
        }

        return totalMemoryInfo;
    }

}
