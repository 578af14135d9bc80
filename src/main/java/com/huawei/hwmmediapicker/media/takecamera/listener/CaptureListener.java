package com.huawei.hwmmediapicker.media.takecamera.listener;

/**
 * Gestures of the capture button: a tap takes a picture, a long press records.
 */
public interface CaptureListener {
    void takePictures();

    /**
     * The recording was released before the minimum duration.
     */
    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
