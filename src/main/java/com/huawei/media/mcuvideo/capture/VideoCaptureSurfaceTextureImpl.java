/*
 * Streams camera preview frames into a shared OES SurfaceTexture, has GLCameraProcess process each
 * frame, and hands the resulting texture to native code through JNIBridge together with
 * nativeContext. The constructor builds the processor and a dedicated looper thread. startCapture
 * starts the processor and queues a task that attaches the preview and registers the frame
 * listener. Each frame-available callback, running on that looper thread, queues GL work that
 * processes the texture, calls updateTexImage and signals frameLock; processCallback then forwards
 * the output. captureSysLock guards camera, isRunning and nativeContext across the caller's thread
 * and the queued tasks, and stop, restart and destroy reverse or repeat that setup.
 */
package com.huawei.media.mcuvideo.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;

import com.huawei.media.mcuvideo.JNIBridge;
import com.huawei.media.mcuvideo.LogUtils;
import com.huawei.media.mcuvideo.VideoCapture;
import com.huawei.media.mcuvideo.VideoCaptureDeviceInfo;
import com.huawei.media.mcuvideo.gip.GLCameraProcess;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

public class VideoCaptureSurfaceTextureImpl extends VideoCaptureBase implements VideoCapture {
    private static final String TAG = "hme_engine_java[Suf]";

    /**
     * Throttles logging: a counter is logged when count % 300 == 1, so on the 1st, 301st and 601st
     * frame and so on.
     */
    private static final int PRINT_FRAME_INTERVAL = 300;

    /**
     * Static, so one monitor and flag are shared by every instance; notifyFinishSwapBuffer and
     * awaitUpdateTextImage pair up through it.
     */
    private static final Object frameLock = new Object();

    /**
     * Format handed to setParam when the preview is first set up in startCapture.
     */
    private int config_PIXEL_FORMAT = ImageFormat.NV21;

    private static volatile boolean mFrameWaitNotified = false;

    private GLCameraProcess cameraProcess;

    /**
     * Frame-available callbacks seen on the capture thread; mProcessCount below counts textures
     * delivered by the processor.
     */
    private int mCapCount = 0;

    private int mProcessCount = 0;

    /**
     * Handler of the capture thread's Looper; null until that thread runs, and null again after
     * destroyCapture.
     */
    private Handler mCaptureHandler = null;

    /**
     * Called once each frame's texture has been processed and updateTexImage has run; wakes every
     * thread waiting on frameLock.
     */
    public static void notifyFinishSwapBuffer() {
        synchronized (frameLock) {
            mFrameWaitNotified = true;
            frameLock.notifyAll();
        }
    }

    /**
     * Clears the flag first so that a signal from an earlier frame is not counted. Because the
     * flag is set to true after the first wait returns, the loop runs at most once, so the caller
     * waits until it is notified or about 100 ms pass, whichever comes first. An interrupt is only
     * logged, and the method returns.
     */
    public static void awaitUpdateTextImage() {
        synchronized (frameLock) {
            mFrameWaitNotified = false;
        }
        try {
            synchronized (frameLock) {
                while (!mFrameWaitNotified) {
                    frameLock.wait(100);
                    mFrameWaitNotified = true;
                }
            }
        } catch (InterruptedException e) {
            LogUtils.i(TAG, "awaitUpdateTextImage wait exception");
        }
    }

    /**
     * Runs on mCaptureHandler's thread, where startCapture registers it. It only counts and logs
     * here; the texture work is handed to cameraProcess's queue.
     */
    private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
            mCapCount++;
            if ((mCapCount % PRINT_FRAME_INTERVAL) == 1) {
                LogUtils.i(TAG, "VideoCaptureSurfaceTextureImpl:,onFrameAvailable,capture frame Count:"
                    + mCapCount);
            }
            cameraProcess.runOnQueue(new Runnable() {
                @Override
                public void run() {
                    // The OES texture is processed before updateTexImage latches the next image,
                    // and waiters are signalled only after both steps.
                    cameraProcess.processOESTexture(cameraProcess.getTextureID4surfaceTexture());
                    if (surfaceTexture != null) {
                        surfaceTexture.updateTexImage();
                    }
                    notifyFinishSwapBuffer();
                }
            });
        }
    };

    private GLCameraProcess.Callback processCallback = new GLCameraProcess.Callback() {
        @Override
        public void onProcessEnd(byte[] data, int facing) {
            // Each variant passes 0 as the third argument and the current nativeContext, which is
            // 0 after destroyCapture.
            JNIBridge.provideCameraFrame(data, facing, 0, nativeContext);
        }

        @Override
        public void onProcessEnd(Buffer buffer, int facing) {
            // The cast expects a ByteBuffer; any other Buffer type throws ClassCastException.
            JNIBridge.provideCameraFrameBuffer((ByteBuffer) buffer, facing, 0, nativeContext);
        }

        @Override
        public void onProcessEndWithTexture(EGLContext eglContext, int texture, boolean flipVertical,
                        int width, int height, int facing) {
            mProcessCount++;
            if ((mProcessCount % PRINT_FRAME_INTERVAL) == 1) {
                LogUtils.i(TAG, "VideoCaptureSurfaceTextureImpl:,"
                        + "onProcessEndWithTexture,processed frame Count:" + mProcessCount);
            }

            JNIBridge.provideCameraTexture(eglContext, texture, flipVertical, width, height, facing, nativeContext);
        }
    };

    /**
     * Stores the id, native context and camera under captureSysLock, builds the processor with
     * OES-texture input and texture output, then starts the looper thread that will receive frame
     * callbacks.
     */
    public VideoCaptureSurfaceTextureImpl(int id, long context, Camera camera,
            VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo) {
        LogUtils.i(TAG, "CREATE capture");
        try {
            captureSysLock.lock();

            captureID = id;
            nativeContext = context;
            this.camera = camera;

            cameraProcess = new GLCameraProcess(processCallback, GLCameraProcess.InputFormat.INPUT_FORMAT_OES_TEXTURE);
            cameraProcess.setOutputFormat(GLCameraProcess.OutputFormat.TEXTURE);

        } finally {
            LogUtils.i(TAG, "CREATE capture captureSysLock.unlock()");
            captureSysLock.unlock();
        }

        final Thread captureThread = new Thread() {
            public void run() {
                // The Handler has to be created after Looper.prepare on this thread so that the
                // callbacks it receives run here; loop() blocks until destroyCapture quits this
                // looper.
                Looper.prepare();
                mCaptureHandler = new Handler();
                Looper.loop();
            }
        };
        captureThread.setName("captureHandler");
        captureThread.setPriority(Thread.MAX_PRIORITY);
        captureThread.start();
        // Polls up to 100 times at 10 ms, about one second, for the thread to publish its handler;
        // if that does not happen, the constructor returns with mCaptureHandler still null.
        for (int i = 0; i < 100; i++) {
            if (mCaptureHandler != null) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "sleep message =" + e.getMessage());
            }
        }
    }

    @Override
    public int startCapture(final int width, final int height, final int fps, final int imagefps) {
        LogUtils.i(TAG, "startCapture: " + width + "x" + height + "@" + fps);
        try {
            captureSysLock.lock();
            cameraProcess.setOutputSize(width, height);
            cameraProcess.startProcess();

            if (camera != null) {
                cameraProcess.runOnQueue(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "setPreviewTexture");
                        // The queued task takes the same lock on its own thread, so it waits until
                        // startCapture has released it, and it re-checks camera and isRunning
                        // because stop or destroy may run in between.
                        captureSysLock.lock();
                        try {
                            cameraProcess.getSharedSurfaceTexture()
                                    .setOnFrameAvailableListener(onFrameAvailableListener, mCaptureHandler);
                            // The !isRunning check keeps a repeated startCapture from restarting a
                            // preview that is already live, although the listener is registered
                            // again.
                            if (camera != null && !isRunning) {
                                try {
                                    LogUtils.i(TAG, "camera.setPreviewTexture ");
                                    camera.setPreviewTexture(cameraProcess.getSharedSurfaceTexture());
                                } catch (Exception e) {
                                    LogUtils.i(TAG, "camera.setPreviewTexture error ");
                                }

                                // Camera parameters are applied after the texture is attached and
                                // before startPreview, using the size and fps passed to
                                // startCapture; the setParam result is not checked.
                                setupCameraParam(width, height, fps);
                                camera.startPreview();
                                camera.setErrorCallback(new Camera.ErrorCallback() {
                                    @Override
                                    public void onError(int error, Camera camera) {
                                    LogUtils.e(TAG, "camera onError:" + error);
                                    // Once destroyCapture has zeroed nativeContext, late camera
                                    // errors are logged but not reported to native code.
                                    if (nativeContext != 0) {
                                        JNIBridge.notifyCapFail(3, nativeContext);
                                            }
                                        }
                                    });
                                LogUtils.i(TAG, "start preview");
                                isRunning = true;
                            }
                        } catch (Exception e) {
                            LogUtils.i(TAG, "start preview failed, error");
                        } finally {
                            captureSysLock.unlock();
                        }
                    }
                });
            } else {
                LogUtils.e(TAG, String.format(Locale.US, "Camera not initialized %d", captureID));
                return -1;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "startCapture Exception");
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int stopCapture() {
        LogUtils.i(TAG, "camera stopCapture");
        try {
            captureSysLock.lock();
            if (cameraProcess != null) {
                cameraProcess.stopProcess();
                if (camera != null) {
                try {
                    LogUtils.i(TAG, "stopCapture begin");
                    camera.setPreviewTexture(null);
                } catch (Exception e) {
                    LogUtils.i(TAG, "stopCapture err");
                }
                camera.stopPreview();
                camera.setErrorCallback(null);

                LogUtils.i(TAG, "stopCapture end");
                isRunning = false;
                }
            } else {
                LogUtils.e(TAG, "cameraProcess is null");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "stopCapture Exception");
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int destroyCapture() {
        LogUtils.i(TAG, "camera destroyCapture");
        captureSysLock.lock();
        try {
            LogUtils.i(TAG, "camera destroyCapture enter stopCapture!");
            // stopCapture runs only for a live preview; afterwards the capture looper is quit,
            // which ends the thread started in the constructor.
            if (isRunning) {
                stopCapture();
            }
            LogUtils.i(TAG, "camera destroyCapture exit stopCapture!");
            if (mCaptureHandler != null) {
                mCaptureHandler.removeMessages(0, null);
                mCaptureHandler.removeCallbacks(null);
                mCaptureHandler.getLooper().quit();
                mCaptureHandler = null;
            }
            LogUtils.i(TAG, "camera destroyCapture enter release!");
            try {
                if (camera != null) {
                    camera.release();
                    camera = null;
                    // nativeContext is cleared together with the camera release, which also
                    // silences the error callback's native report.
                    nativeContext = 0;
                    LogUtils.i(TAG, "camera destroyCapture exit release!");
                } else {
                    LogUtils.d(TAG, "camera already free!");
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "destroyCapture exception");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "destroyCapture Exception");
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int openFlashLight(boolean swOn) {
        return controlFlashLight(swOn);
    }

    @Override
    public int restartCapture() {
        try {
            captureSysLock.lock();
            if (camera != null && isRunning) {
                if (cameraProcess != null) {
                    cameraProcess.runOnQueue(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i(TAG, "restart Capture");
                            // The task re-acquires the lock on the queue's thread and re-checks
                            // the state, since the caller may have stopped or destroyed the
                            // capture meanwhile; each branch releases the lock it took.
                            captureSysLock.lock();
                            if (camera != null && isRunning) {
                                try {
                                    camera.stopPreview();
                                    try {
                                        // The shared texture is reattached between stopPreview and
                                        // startPreview; a failure here is only logged, and the
                                        // preview is still started.
                                        camera.setPreviewTexture(cameraProcess.getSharedSurfaceTexture());
                                    } catch (Exception err) {
                                        LogUtils.i(TAG, "setPreviewTexture exception");
                                    }
                                    camera.startPreview();
                                    LogUtils.i(TAG, "restart preview");
                                    isRunning = true;
                                } catch (Exception e) {
                                    LogUtils.i(TAG, "restart preview failed, error");
                                } finally {
                                    captureSysLock.unlock();
                                }
                            } else {
                                LogUtils.e(TAG, String.format(Locale.US,
                                    "restartCapture failed,Camera not initialized %d, or not running", captureID));
                                captureSysLock.unlock();
                            }
                        }
                    });
                } else {
                    LogUtils.e(TAG, "cameraProcess is null");
                    return -1;
                }
            } else {
                LogUtils.e(TAG, String.format(Locale.US, "Camera not initialized %d, or not running", captureID));
                return -1;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "restartCapture Exception");
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int setPreviewRotation(int rotation) {
        LogUtils.i(TAG, "set rotation: " + rotation);
        captureSysLock.lock();
        try {
            // Rotation is applied by the processor, not the camera; exceptions are logged and 0 is
            // still returned.
            cameraProcess.setRotation(rotation);
        } catch (Exception e) {
            LogUtils.e(TAG, "setPreviewRotation Exception");
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    private int setupCameraParam(int width, int height, int fps) {
        int ret = 0;
        ret = setParam(config_PIXEL_FORMAT, width, height, fps);
        return ret;
    }

    /**
     * These interface methods do nothing here and return 0 or nothing.
     */
    @Override
    public int enableBeauty(boolean beauty, Context context) {
        return 0;
    }

    @Override
    public void setDeliverFrameType(boolean e420p, boolean eYuvTex) {
    }

    @Override
    public int initCapture(int captureId, Context context) {
        return 0;
    }

    @Override
    public int resetCaptureFormat(int width, int height, int fps) {
        return 0;
    }
}
