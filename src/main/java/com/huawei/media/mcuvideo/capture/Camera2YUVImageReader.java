/*
 * Receives uncompressed camera frames from an ImageReader at the configured capture size and
 * format, and forwards each frame's first three planes to native code. create() starts a handler
 * thread, builds the reader and registers a listener that runs on that thread; close() quits and
 * joins that thread.
 */
package com.huawei.media.mcuvideo.capture;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.media.mcuvideo.JNIBridge;
import com.huawei.media.mcuvideo.LogUtils;

/**
 * Reads YUV camera frames and hands their planes to native code.
 */
public class Camera2YUVImageReader {
    private final String TAG = getClass().getSimpleName();

    private static final int PRINT_FRAME_INTERVAL = 300;

    private Handler mBackgroundHandler;

    /**
     * Touched only on the listener thread; it just drives a log line on every 300th callback,
     * starting with the first.
     */
    private int frameCount;

    private HandlerThread mBackgroundThread;

    private ImageReader imageReader;

    private ImageReader.OnImageAvailableListener mOnImageAvailableListener;

    private int captureWidth, captureHeight;

    private int format;

    private int maxImages;

    private long mNativeClassInstance;

    Camera2YUVImageReader(int captureWidth, int captureHeight, int format, int maxImages,
        long mNativeClassInstance) {
        this.format = format;
        this.maxImages = maxImages;
        this.mNativeClassInstance = mNativeClassInstance;
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
    }

    /**
     * Starts the background thread and creates the image reader.
     *
     * @return the created image reader
     */
    public ImageReader create() {
        mBackgroundThread = new HandlerThread("YUV_CameraBackground");
        mBackgroundThread.start();
        LogUtils.i(TAG, "run: HandlerThread YUV_CameraBackground start.");
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        // maxImages caps how many images can be held at once; each must be closed before the
        // reader can reuse its slot.
        imageReader = ImageReader.newInstance(captureWidth, captureHeight, format, maxImages);
        mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                frameCount++;
                if (frameCount % PRINT_FRAME_INTERVAL == 1) {
                    LogUtils.i(TAG, "onImageAvailable enter captureWidth: " + captureWidth + ", captureHeight: "
                        + captureHeight + ", frame count: " + frameCount);
                }
                try {
                    // acquireLatestImage drops any older queued images, so under load only the
                    // newest frame is forwarded and the others are skipped.
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        LogUtils.e(TAG, "THE image is null.");
                        return;
                    }

                    Image.Plane[] planes = image.getPlanes();
                    if (planes == null) {
                        LogUtils.e(TAG, "image plane is null");
                        image.close();
                        return;
                    }
                    // Width and height come from the image, not the configured capture size, and
                    // each of the first three planes is sent as buffer, pixel stride and row
                    // stride. An image with fewer than three planes throws here, and the catch
                    // below logs it.
                    JNIBridge.provideCamera2Frame(image.getWidth(), image.getHeight(), planes[0].getBuffer(),
                        planes[0].getPixelStride(), planes[0].getRowStride(), planes[1].getBuffer(),
                        planes[1].getPixelStride(), planes[1].getRowStride(), planes[2].getBuffer(),
                        planes[2].getPixelStride(), planes[2].getRowStride(), mNativeClassInstance);
                    // Releases the image after the native call returns, freeing one of the
                    // maxImages slots.
                    image.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, "YUV image available error: " + e.toString());
                }
            }
        };
        imageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);
        return imageReader;
    }

    /**
     * Stops the background thread.
     */
    public void close() {
        if (mBackgroundThread != null) {
            // quitSafely runs messages already due and join() waits for the thread to end; if join
            // is interrupted, the thread and handler fields are left set.
            mBackgroundThread.quitSafely();
            LogUtils.i(TAG, "stopBackgroundThread: YUV_CameraBackground quitSafely");
            try {
                mBackgroundThread.join();
                mBackgroundThread = null;
                LogUtils.i(TAG, "stopBackgroundThread: handlerThread stop");
                mBackgroundHandler = null;
                LogUtils.i(TAG, "stopBackgroundThread: handler stop");
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "close failed: " + e.toString());
            }
        }
    }
}
