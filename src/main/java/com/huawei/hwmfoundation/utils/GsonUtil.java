package com.huawei.hwmfoundation.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hwmlogger.HCLog;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JSON conversion through one shared Gson. Parsing failures are logged and give null.
 */
public class GsonUtil {
    private static final String TAG = GsonUtil.class.getSimpleName();

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            HCLog.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            HCLog.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(Reader reader, Type type) {
        try {
            return GSON.fromJson(reader, type);
        } catch (JsonParseException e) {
            HCLog.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }
}
