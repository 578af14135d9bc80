/*
 * Tells whether the running build differs from the version last stored in private shared
 * preferences, and stores it afterwards. isNewVersion compares the current version name and
 * versionCode with the stored pair; on a change it caches both in static fields. updateVersion
 * writes those cached values, so it only stores something after isNewVersion has found a change in
 * the same process.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;

public class PackageUtil {
    private static final String TAG = PackageUtil.class.getSimpleName();
    public static final String SP_VERSION = "SP_VERSION";
    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
    /**
     * Cached by isNewVersion when a change is found and read by updateVersion; they stay empty or
     * 0 until then.
     */
    private static String newVersionName;
    private static int newVersionCode;

    /**
     * 判断当前版本是否是升级安装
     */
    public static boolean isNewVersion(Context context) {
        if(context == null){
            return false;
        }
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            // A non-empty version from Foundation takes precedence over the package versionName.
            String versionName = TextUtils.isEmpty(Foundation.getVersion()) ? info.versionName : Foundation.getVersion();
            int versionCode = info.versionCode;
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_VERSION, Context.MODE_PRIVATE);
            // On first launch the stored name is null and the code is -1, so any installed version
            // counts as new.
            if ((versionName != null && !versionName.equals(sharedPreferences.getString(LAST_VERSION_NAME, null)))
                    || versionCode != sharedPreferences.getInt(LAST_VERSION_CODE, -1)) {
                newVersionName = versionName;
                newVersionCode = versionCode;
                return true;
            } else {
                return false;
            }
        } else {
            // When package info cannot be read, the build is reported as new without caching
            // values, so a following updateVersion stores nothing unless an earlier call cached
            // values.
            return true;
        }
    }

    /**
     * 更新版本条件判断
     */
    public static void updateVersion(Context context) {
        if (context == null || TextUtils.isEmpty(newVersionName) || newVersionCode == 0) {
            return;
        }

        // apply commits the edit to disk asynchronously.
        context.getSharedPreferences(SP_VERSION, Context.MODE_PRIVATE).edit().putString(LAST_VERSION_NAME, newVersionName)
                .putInt(LAST_VERSION_CODE, newVersionCode).apply();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManger = context.getPackageManager();
            // Any failure from the package manager is logged and turns into null.
            PackageInfo packageInfo = packageManger.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return packageInfo;
        } catch (Exception e) {
            HCLog.e(TAG, "Get package info error.");
        }
        return null;
    }
}
