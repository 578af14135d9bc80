package com.huawei.hwmprivatesdk;

import android.opengl.EGLContext;

import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfShareNotifyCallback;

import java.nio.ByteBuffer;

/**
 * Java front end of private sharing, over the data conference (DataConfManager): annotation,
 * whiteboard and cast-share listeners, and cast frames.
 */
public class IPrivateConfShare extends SdkApi {
    public IPrivateConfShare(long nativePointer) {
        super(nativePointer);
    }

    public void addPrivateConfShareNotifyCallback(IHwmPrivateConfShareNotifyCallback callback) {
        DataConfManager.getIns().addPrivateListener(callback);
    }

    public void removePrivateConfShareNotifyCallback(IHwmPrivateConfShareNotifyCallback callback) {
        DataConfManager.getIns().removePrivateListener(callback);
    }

    /**
     * Sends one frame (YUV planes) of a cast share; dropped outside a data conference.
     */
    public void pushCastVideoFrame(int width, int height, ByteBuffer yBuffer, int ySize, int yStride,
            ByteBuffer uBuffer, int uSize, int uStride, ByteBuffer vBuffer, int vSize, int vStride) {
        DataConfManager.getIns().pushCastVideoFrame(width, height, yBuffer, ySize, yStride, uBuffer, uSize, uStride,
                vBuffer, vSize, vStride);
    }

    /**
     * Sends one frame (an OpenGL texture) of a cast share; dropped outside a data conference.
     */
    public void pushCastVideoFrame(EGLContext eglContext, int textureId, int width, int height) {
        DataConfManager.getIns().pushCastVideoFrame(eglContext, textureId, width, height);
    }
}
