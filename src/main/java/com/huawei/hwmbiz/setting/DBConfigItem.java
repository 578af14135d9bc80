package com.huawei.hwmbiz.setting;

/**
 * The user's own settings kept in the private config table, with their values before the user
 * changed them.
 */
public enum DBConfigItem {
    /**
     * Join meetings with the camera on (1) or off (0).
     */
    IS_TURN_ON_CAMERA("is_turn_on_camera", "0"),
    /**
     * Join meetings with the microphone on (1) or off (0).
     */
    IS_TURN_ON_MIC("is_turn_on_mic", "1"),
    IS_HOWL_AUTO_MUTE("is_howl_auto_mute", "true"),
    IS_OPEN_BEAUTY("is_open_beauty", "false"),
    IS_CALL_COMING_RING("is_call_coming_ring", "true"),
    IS_CALL_COMING_VIBRATE("is_call_coming_vibrate", "true"),
    IS_AUTO_COLLECT_LOG("is_auto_collect_log", "false"),
    IS_RECEIVE_MOBILE_MESSAGE("is_receive_mobile_message", "true");

    private final String key;

    private final String defaultValue;

    DBConfigItem(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
