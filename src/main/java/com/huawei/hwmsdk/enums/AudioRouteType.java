package com.huawei.hwmsdk.enums;

/**
 * Audio output route. The values are the route numbers of the audio router: 0 loudspeaker, 1 earpiece,
 * 2 wired headset, 3 Bluetooth.
 */
public enum AudioRouteType {
    AUDIO_ROUTE_SPEAK(0),
    AUDIO_ROUTE_RECEIVER(1),
    AUDIO_ROUTE_HEADSET(2),
    AUDIO_ROUTE_BLUETOOTH(3);

    private final int value;

    AudioRouteType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant with the given value, or null when none has it.
     */
    public static AudioRouteType enumOf(int value) {
        for (AudioRouteType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
