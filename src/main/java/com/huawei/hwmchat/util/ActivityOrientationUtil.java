package com.huawei.hwmchat.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;

/**
 * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a translucent
 * activity that has a fixed orientation. This clears the orientation recorded in the activity's
 * info, by reflection, before the check runs.
 */
public final class ActivityOrientationUtil {
    private static final String TAG = ActivityOrientationUtil.class.getSimpleName();

    private ActivityOrientationUtil() {
    }

    public static void resetOrientationByReflect(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            HCLog.e(TAG, " resetOrientationByReflect failed " + e.getClass().getSimpleName());
        }
    }
}
