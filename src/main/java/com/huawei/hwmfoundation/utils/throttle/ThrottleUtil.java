/*
 * Drops repeated events that arrive too soon: a static map keeps, for each event type, the time of
 * the last accepted call. A call that comes within the interval (one second by default) counts as
 * invalid.
 */
package com.huawei.hwmfoundation.utils.throttle;

import java.util.HashMap;
import java.util.Map;

public class ThrottleUtil {
    static Map<String,Long> appleteMap = new HashMap<>();

    private static final long INTERNAL_TIME = 1000L;

    /**
     * 判断是否是无效事件
     * @param eventType
     */
    public static boolean isInvalideEvent(String eventType) {
        return isInvalideEvent(eventType, INTERNAL_TIME);
    }

    public static boolean isInvalideEvent(String eventType, long time) {
        long curTime = System.currentTimeMillis();
        if (!appleteMap.containsKey(eventType)) {// 说明是第一次
            appleteMap.put(eventType, curTime);
            return false;
        } else {
            boolean isInevalidEvent = false;
            long diff = curTime - appleteMap.get(eventType);// 相隔时间
            // A call is rejected only when 0 < diff < time, and a rejected call keeps the old
            // stored time. With time 1000, calls at 0, 400 and 1000 give false, true, false. A
            // diff of 0 counts as valid.
            if (diff < time) {
                if (diff > 0) {
                    isInevalidEvent = true;
                }
            }
            if (isInevalidEvent == false) { // 不是无效事件
                appleteMap.put(eventType, curTime);
            }
            return isInevalidEvent;
        }
    }
}
