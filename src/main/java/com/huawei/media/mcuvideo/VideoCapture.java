package com.huawei.media.mcuvideo;

import android.content.Context;

/**
 * A camera capture as the media engine drives it. Methods return 0 on success, -1 on failure.
 */
public interface VideoCapture {
    int initCapture(int captureId, Context context);

    int startCapture(int width, int height, int fps, int imagefps);

    int stopCapture();

    int restartCapture();

    int destroyCapture();

    int resetCaptureFormat(int width, int height, int fps);

    int setPreviewRotation(int rotation);

    int openFlashLight(boolean swOn);

    int enableBeauty(boolean beauty, Context context);

    /**
     * Chooses what the capture hands over: I420 bytes and/or a YUV texture.
     */
    void setDeliverFrameType(boolean e420p, boolean eYuvTex);
}
