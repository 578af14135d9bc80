/* Stand-in for an off-screen (pbuffer) EGL surface of the native video engine's Java GL helpers
 * (no EGL here). */
package com.huawei.media.video.gles;

public class OffscreenSurface {
    private EglCore eglCore;

    private final int width;

    private final int height;

    public OffscreenSurface(EglCore eglCore, int width, int height) {
        this.eglCore = eglCore;
        this.width = width;
        this.height = height;
    }

    public void makeCurrent() {
        if (eglCore != null) {
            eglCore.makeCurrent(this);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        if (eglCore != null && eglCore.isCurrent(this)) {
            eglCore.makeNothingCurrent();
        }
        eglCore = null;
    }
}
