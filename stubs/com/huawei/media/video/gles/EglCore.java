/* Stand-in for the EGL display/context holder of the native video engine's Java GL helpers (no EGL
 * here): the context handed on is the shared one given, and current-ness is tracked. */
package com.huawei.media.video.gles;

import android.opengl.EGLContext;

public class EglCore {
    private EGLContext eglContext;

    private Object currentSurface;

    public EglCore(EGLContext sharedContext, int flags) {
        this.eglContext = sharedContext;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    void makeCurrent(Object surface) {
        currentSurface = surface;
    }

    public boolean isCurrent(Object surface) {
        return currentSurface == surface;
    }

    public void makeNothingCurrent() {
        currentSurface = null;
    }

    public void release() {
        currentSurface = null;
        eglContext = null;
    }
}
