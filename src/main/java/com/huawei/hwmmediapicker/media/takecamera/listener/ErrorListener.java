package com.huawei.hwmmediapicker.media.takecamera.listener;

/**
 * Camera or recording failures.
 */
public interface ErrorListener {
    void onError();

    void onAudioPermissionError();
}
