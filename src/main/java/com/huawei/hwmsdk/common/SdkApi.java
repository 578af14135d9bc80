package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmPrivateSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the Java front ends of the native SDK. Holds the native handle of the API and the
 * shared steps of the front ends: timing a native call, turning its code into an SDKERR, parsing
 * its JSON answer, and parking the callback of an asynchronous call in CallbackManager.
 */
public class SdkApi {
    private static final String TAG = "SDK";

    static {
        // One native callback object receives the results of the asynchronous calls of all APIs
        // and hands each to the callbacks parked in CallbackManager.
        IHwmPrivateSdk.getInstance().setResultCallback(
                new NativeCallback<>(new ArrayList<Object>(), Object.class).getcPointer());
    }

    private final long nativePointer;

    public SdkApi(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    /**
     * Maps the code of a native call that started at startTime; a call slower than a second is
     * logged.
     */
    protected static SDKERR toSdkErr(String apiName, long startTime, int ret) {
        logSlow(apiName, startTime);
        return SDKERR.enumOf(ret);
    }

    protected static void logSlow(String apiName, long startTime) {
        long spent = System.currentTimeMillis() - startTime;
        if (spent > 1000) {
            HCLog.e(TAG, apiName + " spent " + spent);
        }
    }

    /**
     * Reads the object under key from the native JSON text. Returns null when the key is absent,
     * is not an object, or the text is not JSON.
     */
    protected static <T> T parseObject(String result, String key, Class<T> type) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONObject value = jsonObj.optJSONObject(key);
            return value == null ? null : GsonUtil.fromJson(value.toString(), type);
        } catch (JSONException | NullPointerException e) {
            HCLog.e(TAG, " error: " + e.toString());
            return null;
        }
    }

    /**
     * Reads the array under key from the native JSON text. Returns an empty list when the key is
     * absent, and null when the text is not JSON.
     */
    protected static <T> List<T> parseList(String result, String key, Class<T> type) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray array = jsonObj.optJSONArray(key);
            List<T> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(GsonUtil.fromJson(array.get(i).toString(), type));
                }
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            HCLog.e(TAG, " error: " + e.toString());
            return null;
        }
    }

    /**
     * The constant of type named by the native side, or null for null or an unknown name.
     */
    protected static <E extends Enum<E>> E toEnum(Class<E> type, String name) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            HCLog.w(TAG, "unknown " + type.getSimpleName() + " " + name);
            return null;
        }
    }

    /**
     * Adds a listener to a list once; null is ignored.
     */
    protected static <T> void addOnce(List<T> list, T listener) {
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Starts an asynchronous native call. The callback is parked under key before the call, so a
     * result that arrives at once finds it; a nonzero return fails the callback at once and
     * withdraws it.
     *
     * @param types data types of the result: success data, then second success or error data
     */
    protected static void callAsync(String key, Object callback, IntSupplier nativeCall, Class<?>... types) {
        CallbackManager.getInstance().setResultTypes(key, types);
        CallbackManager.getInstance().putCallback(key, callback);
        long startTime = System.currentTimeMillis();
        int ret = nativeCall.getAsInt();
        logSlow(key, startTime);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback(callback, key);
            SDKERR err = SDKERR.enumOf(ret);
            if (callback instanceof SdkCallback) {
                ((SdkCallback<?>) callback).onFailed(err);
            } else if (callback instanceof SdkCallbackWithErrorData) {
                ((SdkCallbackWithErrorData<?, ?>) callback).onFailed(err, null);
            } else if (callback instanceof SdkCallbackWithTwoSuccessData) {
                ((SdkCallbackWithTwoSuccessData<?, ?>) callback).onFailed(err);
            }
        }
    }
}
