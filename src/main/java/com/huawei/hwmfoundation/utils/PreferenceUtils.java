/*
 * Stores and reads typed values in named SharedPreferences files, each opened in private mode
 * through getSharedPreferences. Every save and asyncSave overload opens the file, writes one key
 * through an editor and calls apply: the in-memory value changes at once and the disk write
 * happens in the background. With a null context, writes log and do nothing, reads return the
 * caller's default, and containKey and clear return false. Reads also fall back to the default
 * when the stored value has a different type.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hwmlogger.HCLog;

/**
 * 获取SharedPreferences工具类
 */

public class PreferenceUtils {
    /**
     * Shared file name that callers can pass as preferenceName.
     */
    public static final String PREFERENCES_NAME = "mjet_preferences";
    private static final String TAG = PreferenceUtils.class.getSimpleName();

    /**
     * Overwrites any value already under key; passing null to putString removes the key instead.
     */
    public static void save(String preferenceName, String key, String value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    public static void save(String preferenceName, String key, int value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    /**
     * A long keeps its full 64-bit range, but it must be read back with the long read overload;
     * the int overload throws ClassCastException and returns its default.
     */
    public static void save(String preferenceName, String key, long value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }


    public static void save(String preferenceName, String key, boolean value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    /**
     * value is unboxed for putFloat, so a null Float throws NullPointerException instead of being
     * stored.
     */
    public static void save(String preferenceName, String key, Float value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    /**
     * Uses apply in the same way save does, so both families return before the disk write
     * finishes.
     */
    public static void asyncSave(String preferenceName, String key, String value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    public static void asyncSave(String preferenceName, String key, int value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    public static void asyncSave(String preferenceName, String key, long value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }


    public static void asyncSave(String preferenceName, String key, boolean value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    /**
     * As in save, a null Float fails when it is unboxed.
     */
    public static void asyncSave(String preferenceName, String key, Float value, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, value);
            editor.apply();
        } else {
            HCLog.d(TAG, "[Method:save] ——> the context is null");
        }
    }

    /**
     * Returns defValue when the context is null, when the key is absent, or when the key holds a
     * different type, which getBoolean reports as ClassCastException.
     */
    public static boolean read(String preferenceName, String key, boolean defValue, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            try {
                return sharedPreferences.getBoolean(key, defValue);
            } catch (ClassCastException e) {
                HCLog.e(TAG, "[Method:read] ——> ClassCastException occurred : " + e);
            }
        }
        HCLog.d(TAG, "[Method:read] ——> the context is null");
        return defValue;
    }

    /**
     * For example, a key saved through the long overload and read here with defValue 0 hits the
     * ClassCastException path and returns 0.
     */
    public static int read(String preferenceName, String key, int defValue, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            try {
                return sharedPreferences.getInt(key, defValue);
            } catch (ClassCastException e) {
                HCLog.e(TAG, "[Method:read] ——> ClassCastException occurred : " + e);
            }
        }
        HCLog.d(TAG, "[Method:read] ——> the context is null");
        return defValue;
    }


    /**
     * A key stored as an int is not widened to float; reading it also ends in the
     * ClassCastException fallback.
     */
    public static float read(String preferenceName, String key, float defValue, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            try {
                return sharedPreferences.getFloat(key, defValue);
            } catch (ClassCastException e) {
                HCLog.e(TAG, "[Method:read] ——> ClassCastException occurred : " + e);
            }
        }
        HCLog.d(TAG, "[Method:read] ——> the context is null");
        return defValue;
    }

    public static long read(String preferenceName, String key, long defValue, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            try {
                return sharedPreferences.getLong(key, defValue);
            } catch (ClassCastException e) {
                HCLog.e(TAG, "[Method:read] ——> ClassCastException occurred : " + e);
            }
        }
        HCLog.d(TAG, "[Method:read] ——> the context is null");
        return defValue;
    }


    /**
     * Returns defValue when the key was never set, and also after a null was saved, because that
     * removed the key.
     */
    public static String read(String preferenceName, String key, String defValue, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            try {
                return sharedPreferences.getString(key, defValue);
            } catch (ClassCastException e) {
                HCLog.e(TAG, "[Method:read] ——> ClassCastException occurred : " + e);
            }
        }
        HCLog.d(TAG, "[Method:read] ——> the context is null");
        return defValue;
    }

    /**
     * Returns null only for a null context, and every method here tests for that. The platform
     * returns the same instance for a given name within a process, so all methods see the same
     * in-memory data.
     */
    public static SharedPreferences getSharedPreferences(String preferenceName, Context context) {
        if (context != null) {
            return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * False for a null context or an absent key; a key of any type counts as present.
     */
    public static boolean containKey(String preferenceName, String key, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            return sharedPreferences.contains(key);
        }
        return false;
    }

    /**
     * Removes the key only when containKey finds it, which opens the file a second time; a missing
     * key is logged and left alone.
     */
    public static void remove(String preferenceName, String key, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences == null) {
            HCLog.d(TAG, "[Method:remove] ——> the context is null");
        } else if (containKey(preferenceName, key, context)) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            HCLog.d(TAG, "[Method:remove] ——> the key is invalid");
        }
    }

    /**
     * true only means the clear was applied in memory for a non-null context; the disk write from
     * apply may still be pending.
     */
    public static boolean clear(String preferenceName, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
            return true;
        }
        return false;
    }
}
