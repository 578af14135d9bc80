package com.huawei.hwmconf.sdk.videocapture;

/**
 * Frame without content that tells {@link ProcessFrameWithQueue} to stop.
 */
public class EmptyFrame extends VideoFrame {
}
