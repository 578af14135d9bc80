/*
 * Reads one key from a properties file in the app assets. Every call loads the named file into one
 * static Properties object shared by all calls, so keys from files read earlier stay visible. A
 * null context returns an empty string.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;

import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Property操作工具类
 *
 */
public class PropertyUtil {

    private static final String TAG = PropertyUtil.class.getSimpleName();

    private static final Properties PROPERTIES = new Properties();

    public static String getValue(Context context, String filename, String key) {
        if (context == null) {
            return "";
        }
        try (InputStream is = context.getAssets().open(filename)) {
            PROPERTIES.load(is);
        } catch (IOException exception) {
            HCLog.e(TAG, "Exception " + exception.toString());
        }
        return PROPERTIES.getProperty(key);
    }
}
