/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.StreamType;

/**
 * Listener of video stream info of the local or main video (name, loading, quality, stream type).
 */
public interface IHwmVideoInfoNotifyCallback {
    void onVideoIsLoadingChanged(int videoSource, boolean isLoading);

    void onVideoNameChanged(int videoSource, String name);

    void onVideoNetQualityChanged(int videoSource, int quality);

    void onVideoStreamTypeChanged(int videoSource, StreamType streamType);
}
