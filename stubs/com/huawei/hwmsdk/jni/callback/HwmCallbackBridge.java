/*
 * Stand-in for the native SDK: the native callback objects. In the real SDK getcPointer() creates a
 * C++ object that calls back into its Java wrapper; here the "pointer" is a handle into this table.
 */
package com.huawei.hwmsdk.jni.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Table of the Java wrappers that front ends handed down, by the handle given for each.
 */
public final class HwmCallbackBridge {
    private static final Map<Long, Object> WRAPPERS = new ConcurrentHashMap<>();

    private static final AtomicLong NEXT = new AtomicLong(0x1000);

    private HwmCallbackBridge() {
    }

    /**
     * Registers a wrapper and returns its handle (never 0).
     */
    public static long create(Object wrapper) {
        long handle = NEXT.incrementAndGet();
        WRAPPERS.put(handle, wrapper);
        return handle;
    }

    /**
     * The wrapper of a handle, or null for 0 or an unknown handle.
     */
    public static Object get(long handle) {
        return WRAPPERS.get(handle);
    }
}
