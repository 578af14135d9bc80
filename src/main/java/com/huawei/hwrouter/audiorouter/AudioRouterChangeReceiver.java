package com.huawei.hwrouter.audiorouter;

/**
 * Told when the audio route changes (a headset plugged in or out, Bluetooth, the speaker button).
 */
public interface AudioRouterChangeReceiver {
    /**
     * @param curRoute the new route: 0 earpiece, 1 loudspeaker, 2 wired headset, 3 Bluetooth
     */
    void onAudioRouterChanged(int curRoute);
}
