/*
 * Holds settings as strings in insertion order and converts them on read. Every getter resolves a
 * key through read, which falls back to the DBConfigItem default. Each typed getter then turns
 * null or unreadable text into its own empty value.
 */
package com.huawei.hwmbiz.setting.cache.model;

import com.huawei.hwmbiz.setting.DBConfigItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's own settings as key/value texts. A key never set reads as its DBConfigItem default,
 * else as false, 0 or "".
 */
public class PrivateConfigModel {
    private final Map<String, String> items = new LinkedHashMap<>();

    /**
     * A null map gives an empty model. The entries are copied, so later changes to the caller's
     * map do not show here.
     */
    public PrivateConfigModel(Map<String, String> items) {
        if (items != null) {
            this.items.putAll(items);
        }
    }

    /**
     * A copy of all items set.
     */
    public Map<String, String> getItems() {
        return new LinkedHashMap<>(items);
    }

    public void setConfigItem(String key, String value) {
        items.put(key, value);
    }

    /**
     * A stored null also falls through to the default, which is found by a linear scan of
     * DBConfigItem.
     */
    private String read(String key) {
        String value = items.get(key);
        if (value != null) {
            return value;
        }
        for (DBConfigItem item : DBConfigItem.values()) {
            if (item.getKey().equals(key)) {
                return item.getDefaultValue();
            }
        }
        return null;
    }

    public boolean getBooleanValue(String key) {
        String value = read(key);
        // "TRUE" and "1" read as true, while "yes", "2" and null read as false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public void setBooleanValue(String key, boolean value) {
        items.put(key, String.valueOf(value));
    }

    public int getIntValue(String key) {
        String value = read(key);
        if (value == null) {
            return 0;
        }
        // Booleans saved by setBooleanValue read as 1 or 0. " 42 " is trimmed to 42, and "abc" or
        // a number beyond the int range gives 0.
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value) ? 1 : 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setIntValue(String key, int value) {
        items.put(key, String.valueOf(value));
    }

    public String getStringValue(String key) {
        String value = read(key);
        return value == null ? "" : value;
    }

    public void setStringValue(String key, String value) {
        items.put(key, value);
    }
}
