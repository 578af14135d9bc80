package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.HwmCallbackBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java end of a native callback object. A front end builds one around its listener list and
 * hands its pointer (getcPointer) to the native side. The native side reports here:
 * notifications by the listener-interface method name with the arguments as a JSON array, which
 * are parsed into the method's parameter types and passed to every listener in the list; and
 * results of asynchronous calls, which go to the callbacks parked in CallbackManager.
 *
 * @param <T> listener interface
 */
public class NativeCallback<T> {
    private static final String TAG = "NativeCallback";

    private final List<T> listeners;

    private final Class<T> listenerType;

    private long cPointer;

    public NativeCallback(List<T> listeners, Class<T> listenerType) {
        this.listeners = listeners;
        this.listenerType = listenerType;
    }

    /**
     * Creates the native callback object on first use; the same pointer is returned afterwards.
     */
    public synchronized long getcPointer() {
        if (cPointer == 0) {
            cPointer = HwmCallbackBridge.create(this);
        }
        return cPointer;
    }

    /**
     * Called by the native side with a notification. An unknown method name or unparsable
     * arguments are logged and dropped; a listener's RuntimeException does not stop the others.
     */
    public void onNotify(String methodName, String jsonArgs) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        Object[] args;
        Method target = null;
        try {
            JSONArray array = new JSONArray(jsonArgs == null ? "[]" : jsonArgs);
            for (Method m : listenerType.getMethods()) {
                if (m.getName().equals(methodName) && m.getParameterCount() == array.length()) {
                    target = m;
                    break;
                }
            }
            if (target == null) {
                HCLog.w(TAG, "unknown notify " + methodName);
                return;
            }
            args = toArgs(array, target.getParameterTypes());
        } catch (JSONException e) {
            HCLog.e(TAG, methodName + " bad args: " + e.toString());
            return;
        }
        for (T listener : listeners) {
            try {
                target.invoke(listener, args);
            } catch (IllegalAccessException e) {
                HCLog.e(TAG, methodName + " " + e.toString());
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                HCLog.e(TAG, methodName + " listener error: " + cause);
            }
        }
    }

    /**
     * Called by the native side with the result of the asynchronous call named key.
     */
    public void onResult(String key, int code, String jsonData) {
        CallbackManager.getInstance().deliver(key, code, jsonData);
    }

    private static Object[] toArgs(JSONArray array, Class<?>[] types) throws JSONException {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object value = array.get(i);
            if (value == JSONObject.NULL) {
                args[i] = null;
            } else if (types[i] == String.class) {
                args[i] = String.valueOf(value);
            } else {
                String text = value instanceof String ? JSONObject.quote((String) value) : value.toString();
                args[i] = GsonUtil.fromJson(text, types[i]);
            }
        }
        return args;
    }
}
