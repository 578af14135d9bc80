/* Stand-in for the full-screen textured quad of the native MCU video engine's Java GL helpers (no GL
 * here): it counts the frames drawn. */
package com.huawei.media.mcuvideo.gles;

public class FullFrameRect {
    private long framesDrawn;

    public void drawFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
        framesDrawn++;
    }

    public long getFramesDrawn() {
        return framesDrawn;
    }
}
