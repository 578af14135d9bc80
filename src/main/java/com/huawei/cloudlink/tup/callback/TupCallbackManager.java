/*
 * Keeps one process-wide list of listeners, each paired with the notification codes it wants, and
 * dispatches each notification to them. trigeCallback parses the text into a JSONObject and wraps
 * it with its code in one TupResult. It then calls every matching listener on the caller's own
 * thread, in registration order. The list is copy-on-write, so listeners added or removed during a
 * dispatch do not disturb the loop already running.
 */
package com.huawei.cloudlink.tup.callback;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the engine's JSON notifications (code and JSON text) to the listeners registered for
 * their codes.
 */
public final class TupCallbackManager {
    private static final String TAG = TupCallbackManager.class.getSimpleName();

    private static final TupCallbackManager INSTANCE = new TupCallbackManager();

    /**
     * Each iteration walks a snapshot, so a listener may unregister itself from inside onNotify.
     */
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    /**
     * Receives the notifications of the codes it was registered for.
     */
    public interface TupCallback {
        void onNotify(TupResult result);
    }

    private static final class Registration {
        final int[] codes;

        final TupCallback callback;

        Registration(int[] codes, TupCallback callback) {
            this.codes = codes;
            this.callback = callback;
        }

        /**
         * Linear scan of the varargs codes; a registration made with no codes never matches.
         */
        boolean wants(int code) {
            for (int c : codes) {
                if (c == code) {
                    return true;
                }
            }
            return false;
        }
    }

    private TupCallbackManager() {
    }

    public static TupCallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same callback twice gives two registrations, so it is called twice per
     * matching notification.
     */
    public void registerCallback(TupCallback callback, int... codes) {
        registrations.add(new Registration(codes, callback));
    }

    /**
     * Matches by identity, not equals, and removes every registration of that callback.
     */
    public void unregisterCallback(TupCallback callback) {
        for (Registration registration : registrations) {
            if (registration.callback == callback) {
                registrations.remove(registration);
            }
        }
    }

    /**
     * Dispatches one notification; text that is not a JSON object is passed on as empty parameters.
     */
    public void trigeCallback(int message, String msg) {
        JSONObject param;
        try {
            param = msg == null || msg.isEmpty() ? new JSONObject() : new JSONObject(msg);
        } catch (JSONException e) {
            HCLog.e(TAG, "notify " + message + " has no JSON object");
            param = new JSONObject();
        }
        // The same TupResult, with one shared JSONObject, goes to every matching listener.
        TupResult result = new TupResult(message, param);
        for (Registration registration : registrations) {
            if (registration.wants(message)) {
                registration.callback.onNotify(result);
            }
        }
    }
}
