package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the callbacks of pending asynchronous SDK calls under the call's key (usually the API
 * method name) until the native side reports the result, then hands the result to each of them
 * once. The data types of a key's result are registered by the front end that makes the call.
 */
public class CallbackManager {
    private static final String TAG = "CallbackManager";

    private static final CallbackManager INSTANCE = new CallbackManager();

    private final Map<String, List<Object>> callbacks = new ConcurrentHashMap<>();

    private final Map<String, Class<?>[]> resultTypes = new ConcurrentHashMap<>();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores a callback for the result of the call named key. A null callback is ignored.
     */
    public void putCallback(String key, Object callback) {
        if (key == null || callback == null) {
            return;
        }
        callbacks.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public void removeCallback(Object callback, String key) {
        List<Object> list = key == null ? null : callbacks.get(key);
        if (list != null) {
            list.remove(callback);
        }
    }

    /**
     * Drops every pending callback of the call named key; its result then reaches nobody.
     */
    public void removeCallbacks(String key) {
        if (key != null) {
            callbacks.remove(key);
        }
    }

    /**
     * Records the data types of the result of key: the success data, and for two-value or
     * error-data callbacks the second type.
     */
    public void setResultTypes(String key, Class<?>... types) {
        resultTypes.put(key, types);
    }

    /**
     * Hands a native result to every callback pending under key and forgets them. code 0 is
     * success; data is the JSON text of the success data (a two-element array for two-value
     * callbacks) or, on failure, of the error data.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deliver(String key, int code, String data) {
        List<Object> pending = callbacks.remove(key);
        if (pending == null || pending.isEmpty()) {
            HCLog.i(TAG, "no callback for " + key);
            return;
        }
        Class<?>[] types = resultTypes.getOrDefault(key, new Class<?>[0]);
        Class<?> first = types.length > 0 ? types[0] : Void.class;
        Class<?> second = types.length > 1 ? types[1] : Void.class;
        SDKERR err = SDKERR.enumOf(code);
        for (Object cb : new ArrayList<>(pending)) {
            if (cb instanceof SdkCallback) {
                SdkCallback sdkCallback = (SdkCallback) cb;
                if (code == 0) {
                    sdkCallback.onSuccess(parse(data, first));
                } else {
                    sdkCallback.onFailed(err);
                }
            } else if (cb instanceof SdkCallbackWithErrorData) {
                SdkCallbackWithErrorData withError = (SdkCallbackWithErrorData) cb;
                if (code == 0) {
                    withError.onSuccess(parse(data, first));
                } else {
                    withError.onFailed(err, parse(data, second));
                }
            } else if (cb instanceof SdkCallbackWithTwoSuccessData) {
                SdkCallbackWithTwoSuccessData twoData = (SdkCallbackWithTwoSuccessData) cb;
                if (code == 0) {
                    Object[] values = parsePair(data, first, second);
                    twoData.onSuccess(values[0], values[1]);
                } else {
                    twoData.onFailed(err);
                }
            }
        }
    }

    private static Object[] parsePair(String data, Class<?> first, Class<?> second) {
        try {
            JSONArray array = new JSONArray(data);
            return new Object[] {parse(String.valueOf(array.opt(0)), first), parse(String.valueOf(array.opt(1)), second)};
        } catch (JSONException e) {
            HCLog.e(TAG, "parsePair error: " + e.toString());
            return new Object[2];
        }
    }

    static Object parse(String data, Class<?> type) {
        if (type == Void.class || data == null || "null".equals(data) || data.isEmpty()) {
            return null;
        }
        if (type == String.class) {
            // Plain text and JSON strings are both accepted.
            return data.startsWith("\"") ? GsonUtil.fromJson(data, String.class) : data;
        }
        return GsonUtil.fromJson(data, type);
    }
}
