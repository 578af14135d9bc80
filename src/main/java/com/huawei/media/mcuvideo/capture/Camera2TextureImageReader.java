package com.huawei.media.mcuvideo.capture;

import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.huawei.media.mcuvideo.JNIBridge;
import com.huawei.media.mcuvideo.gles.EglFrameBuffer;
import com.huawei.media.mcuvideo.gles.FullFrameRect;
import com.huawei.media.mcuvideo.gles.GlUtil;

/**
 * Copies camera textures into a frame buffer and hands them to native code.
 */
public class Camera2TextureImageReader {
    private EglFrameBuffer mFrameBuffer;

    private long mNativeClassInstance;

    private FullFrameRect mFullFrameBlitExt;

    /**
     * Stays -1 until the first frame arrives.
     */
    private int mTextureId = -1;

    private int mTextureWidth = 0;

    private int mTextureHeight = 0;

    private int mOrientation = 0;

    private boolean mEnableMipmap;

    private long mTimeStamp = 0;

    /**
     * Camera2TextureImageReader
     *
     * @param textureWidth        textureWidth
     * @param textureHeight       textureHeight
     * @param enableMipmap        enableMipmap
     * @param nativeClassInstance native instance handle
     * @param fullFrameBlitExt    blitter used to draw the source texture
     */
    public Camera2TextureImageReader(int textureWidth, int textureHeight, boolean enableMipmap, long nativeClassInstance,
        FullFrameRect fullFrameBlitExt) {
        mFrameBuffer = new EglFrameBuffer(textureWidth, textureHeight, enableMipmap);
        mNativeClassInstance = nativeClassInstance;
        mEnableMipmap = enableMipmap;
        mFullFrameBlitExt = fullFrameBlitExt;
    }

    /**
     * Holds per-frame state for processFrame; onFrameAvailable always sets it right before
     * drawing.
     */
    private void setParams(int textureId, int textureWidth, int textureHeight, int orientation, long timeStamp) {
        // 设置图像源fbo纹理id
        mTextureId = textureId;
        // 设置图像源texture宽度
        mTextureWidth = textureWidth;
        // 设置图像源texture高度
        mTextureHeight = textureHeight;
        // 设置texture方向
        mOrientation = orientation;
        // 设置texture时间戳
        mTimeStamp = timeStamp;
    }

    /**
     * onFrameAvailable
     *
     * @param sharedContext sharedContext
     * @param textureId     textureId
     * @param isCameraFront isCameraFront
     * @param textureWidth  textureWidth
     * @param textureHeight textureHeight
     * @param orientation   orientation
     * @param timeStamp     timeStamp
     */
    public void onFrameAvailable(EGLContext sharedContext, int textureId, boolean isCameraFront, int textureWidth,
        int textureHeight, int orientation, long timeStamp) {
        setParams(textureId, textureWidth, textureHeight, orientation, timeStamp);
        processFrame(sharedContext, isCameraFront);
    }

    /**
     * Releases the frame buffer.
     */
    public void destroy() {
        // Releases only the frame buffer; the blitter passed to the constructor is not released
        // here.
        mFrameBuffer.destroy();
    }

    /**
     * This makes GLES20 calls, so it must run on a thread with a current GL context. The FBO is
     * resized before binding so it matches the incoming texture. The viewport is set to the same
     * size so the blit covers the whole buffer. Mipmaps are generated after drawing and before
     * unbinding, so they reflect the new frame. Native code receives the FBO texture id, not the
     * source textureId.
     */
    private void processFrame(EGLContext sharedContext, boolean isCameraFront) {
        // 调整FBO尺寸
        mFrameBuffer.resize(mTextureWidth, mTextureHeight);

        // 绑定FBO
        mFrameBuffer.bind();
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

        // 采用单位矩阵绘制
        mFullFrameBlitExt.drawFrame(mTextureId, GlUtil.getIDENTITY_MATRIX(), GlUtil.getIDENTITY_MATRIX());
        if (mEnableMipmap) {
            mFrameBuffer.generateMipmap();
        }
        mFrameBuffer.unbind();
        JNIBridge.provideCamera2Texture(sharedContext, mFrameBuffer.getTextureId(), isCameraFront, mTextureWidth,
            mTextureHeight, mOrientation, mNativeClassInstance);
    }

    /**
     * onEglContextChanged
     *
     * @param sharedContext   EGL sharedContext
     * @param isCameraOpen isCameraOpen
     * @return always 0
     */
    public int onEglContextChanged(EGLContext sharedContext, boolean isCameraOpen) {
        // Both arguments are ignored.
        return 0;
    }
}
