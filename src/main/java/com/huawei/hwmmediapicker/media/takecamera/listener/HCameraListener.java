package com.huawei.hwmmediapicker.media.takecamera.listener;

import android.graphics.Bitmap;

/**
 * A confirmed capture: the picture, or the video file with its first frame.
 */
public interface HCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String filePath, Bitmap firstFrame);
}
