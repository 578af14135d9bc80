/* Stand-in for the GL frame buffer of the native MCU video engine's Java GL helpers (no GL here): the
 * same state-only frame buffer as the video engine's stand-in. */
package com.huawei.media.mcuvideo.gles;

public class EglFrameBuffer extends com.huawei.media.video.gles.EglFrameBuffer {
    public EglFrameBuffer(int width, int height, boolean enableMipmap) {
        super(width, height, enableMipmap);
    }
}
