/* Stand-in for the native SDK: JNI entry of the usage-tracking utilities. */
package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage tracking: the native SDK uploads these records; the engine keeps them in order.
 */
public final class IHwmPrivateUtils {
    private static final IHwmPrivateUtils INSTANCE = new IHwmPrivateUtils();

    private final List<String> records = new ArrayList<>();

    private IHwmPrivateUtils() {
    }

    public static IHwmPrivateUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Every record so far, oldest first, as "kind:text".
     */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private synchronized int record(String kind, String text) {
        if (text == null || text.isEmpty()) {
            return SDKERR.RTC_SDK_PARAM_ERROR.getValue();
        }
        records.add(kind + ":" + text);
        return 0;
    }

    public int startEvent(String eventName) {
        return record("event", eventName);
    }

    public int addUserTrack(String eventId, String arg1, String arg2, String args) {
        return record("user", eventId + "|" + arg1 + "|" + arg2 + "|" + args);
    }

    public int addConfMediaTrack(long trackId, String message) {
        return record("media", trackId + "|" + message);
    }
}
