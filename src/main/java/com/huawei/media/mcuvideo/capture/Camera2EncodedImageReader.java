/*
 * Receives already-encoded camera frames from an ImageReader and passes each frame's first plane
 * to native code through JNIBridge, together with the origin size, capture size and codec flag.
 * run() starts a dedicated handler thread, creates the reader at half the origin size and
 * registers a listener that runs on that thread. close() stops delivery, joins the thread and
 * closes the reader. The volatile started flag is shared between the caller's thread and the
 * listener.
 */
package com.huawei.media.mcuvideo.capture;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.media.mcuvideo.JNIBridge;
import com.huawei.media.mcuvideo.LogUtils;

import java.nio.ByteBuffer;

/**
 * Reads encoded (H264/H265) camera frames and hands them to native code.
 */
public class Camera2EncodedImageReader {
    /**
     * Image format handed to ImageReader when the codec flag equals H264_FLAG; H265_FORMAT is used
     * for every other flag value.
     */
    private static final int H264_FORMAT = 0x0000A001;

    private static final int H265_FORMAT = 0x0000A002;

    private static final int H264_FLAG = 0;

    private static final int H265_FLAG = 1;

    private static final int PRINT_FRAME_INTERVAL = 300;
    private final String TAG = getClass().getSimpleName();
    private Handler mBackgroundHandler;
    private int frameCount;
    private HandlerThread mBackgroundThread;
    private ImageReader imageReader;
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener;
    /**
     * Written by run() and close() on the caller's thread and read by the listener thread, hence
     * volatile; once false, callbacks return before touching the reader.
     */
    private volatile boolean mStarted = false;
    private int originWidth, originHeight;
    private int captureWidth, captureHeight;
    /**
     * A codec flag compared with H264_FLAG, not an ImageReader format, and passed unchanged to
     * native code with each frame.
     */
    private int format;
    private int index;
    private int maxImages;
    private long mNativeClassInstance;

    Camera2EncodedImageReader(int originWidth, int originHeight, int format, int index, int maxImages,
        long mNativeClassInstance) {
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.format = format;
        this.index = index;
        this.maxImages = maxImages;
        this.mNativeClassInstance = mNativeClassInstance;
        this.captureWidth = originWidth;
        this.captureHeight = originHeight;
        this.mStarted = false;
    }

    /**
     * Starts the background thread and creates the image reader.
     *
     * @return the created image reader
     */
    public ImageReader run() {
        mBackgroundThread = new HandlerThread("CameraBackground" + index);
        mBackgroundThread.start();
        LogUtils.i(TAG, "run: HandlerThread" + index + " start");
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        LogUtils.i(TAG, "create imageReader index: " + index + " res: " + originWidth + ", " + originHeight);
        // the reader is created at half of the origin resolution
        int readerWidth = originWidth / 2;
        // Integer division truncates, so an odd origin such as 1281x721 yields a 640x360 reader.
        int readerHeight = originHeight / 2;
        mStarted = true;
        imageReader = ImageReader
            .newInstance(readerWidth, readerHeight, format == H264_FLAG ? H264_FORMAT : H265_FORMAT, maxImages);
        mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                if (!mStarted) {
                    LogUtils.i(TAG, "ImageReader close, return");
                    return;
                }
                frameCount++;
                // The counter is checked after the increment, so this logs on frames 1, 301, 601
                // and so on.
                if (frameCount % PRINT_FRAME_INTERVAL == 1) {
                    LogUtils.i(TAG, "onImageAvailable enter captureWidth: " + captureWidth + ", captureHeight: "
                        + captureHeight + ", originWidth: " + originWidth + ", originHeight: " + originHeight
                        + ", frame count: " + frameCount);
                }

                // acquireNextImage takes the oldest queued image, so encoded frames reach native
                // code one at a time in arrival order rather than jumping to the newest.
                Image image = reader.acquireNextImage();
                if (image == null) {
                    LogUtils.i(TAG, "acquireLatestImage failed.");
                    return;
                }
                try {
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    if (buffer != null) {
                        JNIBridge.provideCamera2EncodedFrame(originWidth, originHeight, captureWidth, captureHeight,
                            buffer, buffer.remaining(), format, mNativeClassInstance);
                    } else {
                        LogUtils.i(TAG, "image plane buffer is null");
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "Camera2EncodedImageReader onImageAvailable exception");
                } finally {
                    // Closing the image returns its slot to the reader, which holds at most
                    // maxImages; without this the reader stops handing out images after that many
                    // frames.
                    if (image != null) {
                        image.close();
                    }
                }
            }
        };
        imageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);
        return imageReader;
    }

    /**
     * Stops the background thread and releases the image reader.
     */
    public void close() {
        // Cleared first so callbacks still queued on the background thread return early instead of
        // reading from a reader that is about to close.
        mStarted = false;
        if (mBackgroundThread != null) {
            // quitSafely runs messages already due and join() waits for the thread to end; if join
            // is interrupted, the thread and handler fields stay set.
            mBackgroundThread.quitSafely();
            LogUtils.i(TAG, "stopBackgroundThread: handlerThread" + index + " quitSafely");
            try {
                mBackgroundThread.join();
                mBackgroundThread = null;
                LogUtils.i(TAG, "stopBackgroundThread: handlerThread" + index + " stop");
                mBackgroundHandler = null;
                LogUtils.i(TAG, "stopBackgroundThread: handler" + index + " stop");
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "close failed: " + e.toString());
            }
        }
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
    }

    /**
     * Sets the capture resolution reported with each frame.
     *
     * @param captureWidth  capture width
     * @param captureHeight capture height
     */
    public void setCaptureResolution(int captureWidth, int captureHeight) {
        // Takes effect from the next callback on the listener thread; the reader's own size and
        // the origin size do not change.
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
    }
}
