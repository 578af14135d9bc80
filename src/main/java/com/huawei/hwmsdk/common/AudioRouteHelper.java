package com.huawei.hwmsdk.common;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

/**
 * Puts the audio router into call mode and picks the route when a meeting is joined.
 */
public final class AudioRouteHelper {
    private static final String TAG = "AudioRouteHelper";

    /** Audio mode of HWAudioManager for a call (its call strategy). */
    private static final int CALL_AUDIO_MODE = 0;

    private AudioRouteHelper() {
    }

    public static void setInCall() {
        HWAudioManager.getInstance().setInCall(CALL_AUDIO_MODE, true);
    }

    /**
     * A video meeting plays on the loudspeaker unless a wired or Bluetooth headset is connected;
     * an audio meeting prefers a headset. The audio manager must have been initialised
     * (SdkPreInit does it); otherwise the route is left as it is.
     */
    public static void resetAudioRoute(JoinConfResultInfo joinConfResultInfo) {
        HWAudioManager manager = HWAudioManager.getInstance();
        try {
            boolean isVideo = joinConfResultInfo != null
                    && joinConfResultInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            boolean hasHeadset = manager.isWireHeadSetConnected() || manager.isBluetoothHeadSetConnected();
            manager.changeAudioRouter(isVideo && !hasHeadset);
        } catch (RuntimeException e) {
            HCLog.e(TAG, "resetAudioRoute failed: " + e.toString());
        }
    }
}
