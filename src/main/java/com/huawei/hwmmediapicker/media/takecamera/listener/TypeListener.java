package com.huawei.hwmmediapicker.media.takecamera.listener;

/**
 * Cancel or confirm of a captured picture or video.
 */
public interface TypeListener {
    void cancel();

    void confirm();
}
