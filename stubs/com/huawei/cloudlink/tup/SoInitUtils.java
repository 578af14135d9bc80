/*
 * Stand-in for the native-library loading helper of the TUP SDK: it tells which set of native
 * libraries the installed app carries. No library is loaded here.
 */
package com.huawei.cloudlink.tup;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Chooses between the old library set (hwm_utils, hwm_login, hwm_conf, TupConf) and the new one
 * (hwm_sdk_ext, mmr_sdk_platform_cpp).
 */
public final class SoInitUtils {
    private static Boolean useOldSo;

    private SoInitUtils() {
    }

    /**
     * True when the app's native library folder holds the old conference library; decided on
     * the first call and kept.
     */
    public static synchronized boolean isUseOldSo(Context context) {
        if (useOldSo == null) {
            ApplicationInfo info = context == null ? null : context.getApplicationInfo();
            String dir = info == null ? null : info.nativeLibraryDir;
            useOldSo = dir != null && new File(dir, "libhwm_conf.so").isFile();
        }
        return useOldSo;
    }
}
