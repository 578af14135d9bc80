package com.huawei.hwmfoundation.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that pages keep across page switches, by key (e.g. "contactSelected").
 */
public class PageCutCacheUtil {
    private static final PageCutCacheUtil INSTANCE = new PageCutCacheUtil();

    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    private PageCutCacheUtil() {
    }

    public static PageCutCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the value kept under the key.
     */
    public void clear(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }
}
