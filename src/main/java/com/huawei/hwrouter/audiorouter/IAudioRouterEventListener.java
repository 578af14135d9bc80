package com.huawei.hwrouter.audiorouter;

/**
 * Asked by the audio router for a runtime permission it needs (Bluetooth on Android 12+); the answer
 * comes back through {@link HWAudioManager#onUserPermissionCheck}.
 */
public interface IAudioRouterEventListener {
    void checkUserPermission(String permission);
}
