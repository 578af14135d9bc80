package com.huawei.hwmconf.sdk.videocapture;

/**
 * A captured frame of a cast share, queued for {@link ProcessFrameWithQueue}: a texture, a YUV
 * image, or the empty frame that ends the queue.
 */
public abstract class VideoFrame {
}
