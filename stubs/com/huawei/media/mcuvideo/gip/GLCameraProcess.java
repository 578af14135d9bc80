/* Stand-in for the GL camera image processor of the native MCU video engine (no GL here): it owns
 * a work queue (its "GL thread") and the SurfaceTexture the camera previews into, and on each frame
 * hands the texture on through its callback with the output size, rotation applied to the size. */
package com.huawei.media.mcuvideo.gip;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.Buffer;

public class GLCameraProcess {
    /** Where the processed image goes. */
    public interface Callback {
        void onProcessEnd(byte[] data, int facing);

        void onProcessEnd(Buffer buffer, int facing);

        void onProcessEndWithTexture(EGLContext eglContext, int texture, boolean flipVertical, int width, int height,
                int facing);
    }

    public enum InputFormat {
        INPUT_FORMAT_NV21,
        INPUT_FORMAT_OES_TEXTURE
    }

    public enum OutputFormat {
        NV21,
        TEXTURE
    }

    private static final int OES_TEXTURE_ID = 1;

    private final Callback callback;

    private final InputFormat inputFormat;

    private final Handler queue;

    private OutputFormat outputFormat = OutputFormat.TEXTURE;

    private SurfaceTexture sharedSurfaceTexture;

    private int outputWidth;

    private int outputHeight;

    private int rotation;

    private volatile boolean processing;

    public GLCameraProcess(Callback callback, InputFormat inputFormat) {
        this.callback = callback;
        this.inputFormat = inputFormat;
        HandlerThread thread = new HandlerThread("GLCameraProcess");
        thread.start();
        queue = new Handler(thread.getLooper());
    }

    public void setOutputFormat(OutputFormat format) {
        outputFormat = format;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setRotation(int degrees) {
        rotation = degrees;
    }

    public void startProcess() {
        processing = true;
    }

    public void stopProcess() {
        processing = false;
    }

    public void runOnQueue(Runnable task) {
        queue.post(task);
    }

    public synchronized SurfaceTexture getSharedSurfaceTexture() {
        if (sharedSurfaceTexture == null) {
            sharedSurfaceTexture = new SurfaceTexture(OES_TEXTURE_ID);
        }
        return sharedSurfaceTexture;
    }

    public int getTextureID4surfaceTexture() {
        return OES_TEXTURE_ID;
    }

    /**
     * Processes the camera texture; the result goes to the callback while processing is on.
     */
    public void processOESTexture(int textureId) {
        if (!processing || inputFormat != InputFormat.INPUT_FORMAT_OES_TEXTURE) {
            return;
        }
        boolean turned = rotation % 180 != 0;
        int width = turned ? outputHeight : outputWidth;
        int height = turned ? outputWidth : outputHeight;
        if (outputFormat == OutputFormat.TEXTURE) {
            callback.onProcessEndWithTexture(null, textureId, false, width, height, 0);
        } else {
            callback.onProcessEnd(new byte[width * height * 3 / 2], 0);
        }
    }
}
