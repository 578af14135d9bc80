/* Stand-in for the native MCU video engine's entry points that the camera capture calls: each
 * frame handed over is counted for the native capture object (the context) it was meant for, and
 * capture failures are recorded, so what the engine received can be read back. */
package com.huawei.media.mcuvideo;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class JNIBridge {
    private static final Map<Long, Integer> FRAMES = new HashMap<>();

    private static final Map<Long, Integer> FAILURES = new HashMap<>();

    private JNIBridge() {
    }

    private static synchronized void frame(long context) {
        FRAMES.merge(context, 1, Integer::sum);
    }

    /** Frames received so far for the native capture object. */
    public static synchronized int getFrameCount(long context) {
        return FRAMES.getOrDefault(context, 0);
    }

    /** Last capture failure code reported for the native capture object, 0 if none. */
    public static synchronized int getLastFailure(long context) {
        return FAILURES.getOrDefault(context, 0);
    }

    public static void provideCameraFrame(byte[] data, int facing, int rotation, long context) {
        if (data != null) {
            frame(context);
        }
    }

    public static void provideCameraFrameBuffer(ByteBuffer buffer, int facing, int rotation, long context) {
        if (buffer != null) {
            frame(context);
        }
    }

    public static void provideCameraTexture(EGLContext eglContext, int texture, boolean flipVertical, int width,
            int height, int facing, long context) {
        frame(context);
    }

    public static void provideCamera2Texture(EGLContext eglContext, int texture, boolean isCameraFront, int width,
            int height, int orientation, long context) {
        frame(context);
    }

    public static void provideCamera2Frame(int width, int height, ByteBuffer yBuffer, int yPixelStride,
            int yRowStride, ByteBuffer uBuffer, int uPixelStride, int uRowStride, ByteBuffer vBuffer,
            int vPixelStride, int vRowStride, long context) {
        frame(context);
    }

    public static void provideCamera2EncodedFrame(int originWidth, int originHeight, int captureWidth,
            int captureHeight, ByteBuffer buffer, int size, int format, long context) {
        if (buffer != null && size > 0) {
            frame(context);
        }
    }

    public static synchronized void notifyCapFail(int reason, long context) {
        FAILURES.put(context, reason);
    }
}
