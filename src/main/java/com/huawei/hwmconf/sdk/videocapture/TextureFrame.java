/*
 * Immutable holder for a GPU texture frame: an EGL context, a texture id and the frame size, all
 * set once in the constructor with no setters. ProcessFrameWithQueue passes context, id, width and
 * height, in that order, to the texture overload of pushCastVideoFrame.
 */
package com.huawei.hwmconf.sdk.videocapture;

import android.opengl.EGLContext;

/**
 * texture frame
 */
public class TextureFrame extends VideoFrame {
    private EGLContext eglContext;

    private int textureId;

    private int width;

    private int height;

    /**
     * 构造函数
     *
     * @param eglContext EGL数据
     * @param textureId tid
     * @param width 宽
     * @param height 高
     */
    public TextureFrame(EGLContext eglContext, int textureId, int width, int height) {
        this.eglContext = eglContext;
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
