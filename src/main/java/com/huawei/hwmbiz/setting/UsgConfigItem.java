package com.huawei.hwmbiz.setting;

/**
 * Settings the USG server decides, as kept in the private config table (1 allowed, 0 not,
 * unset when the server said nothing).
 */
public enum UsgConfigItem {
    IS_CAMERA_ALLOWED("is_camera_allowed"),
    IS_MICROPHONE_ALLOWED("is_microphone_allowed");

    private final String key;

    UsgConfigItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
