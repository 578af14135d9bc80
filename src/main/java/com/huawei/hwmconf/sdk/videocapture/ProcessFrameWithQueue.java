/*
 * Runs a named worker thread that drains a shared blocking queue of video frames and pushes each
 * one to the private conference share API. The constructor starts the thread itself, so producers
 * can enqueue as soon as it returns. The loop blocks on take(), sends YUV buffer frames and
 * texture frames to the matching pushCastVideoFrame overload, and exits when an EmptyFrame
 * arrives.
 */
package com.huawei.hwmconf.sdk.videocapture;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 线程队列
 */
public class ProcessFrameWithQueue extends Thread {
    private static final String TAG = "ProcessFrameWithQueue";

    private final LinkedBlockingQueue<VideoFrame> mQueue;

    /**
     * 构造函数
     *
     * @param queue 队列
     * @param name  名字
     */
    public ProcessFrameWithQueue(LinkedBlockingQueue<VideoFrame> queue, String name) {
        super(name);

        HCLog.i(TAG, " start ProcessFrameWithQueue thread name: " + name);
        mQueue = queue;
        // Because the thread starts here, callers must not call start() again, which Thread would
        // reject with IllegalThreadStateException.
        start();
    }

    @Override
    public void run() {
        while (true) {
            VideoFrame frame = null;
            try {
                // An interrupt is only logged: frame stays null, nothing is pushed and the loop
                // waits again, so the thread ends only on an EmptyFrame.
                frame = mQueue.take();
            } catch (InterruptedException e) {
                HCLog.e(TAG, " InterruptedException error: " + e.toString());
            }
            // EmptyFrame acts as the stop marker; frames queued behind it are not taken by this
            // thread.
            if (frame instanceof EmptyFrame) {
                HCLog.i(TAG, " stop ProcessFrameWithQueue thread " + Thread.currentThread().getName());
                break;
            }
            if (frame != null) {
                processFrame(frame);
            }
        }
    }

    /**
     * A frame of any other type matches neither branch and is dropped without a log.
     */
    private void processFrame(VideoFrame videoFrame) {
        if (videoFrame instanceof YuvByteBufferFrame) {
            final YuvByteBufferFrame frame = (YuvByteBufferFrame) videoFrame;
            PrivateNativeSDK.getPrivateConfShareApi()
                    .pushCastVideoFrame(frame.getWidth(),
                            frame.getHeight(),
                            frame.getyBuffer(),
                            frame.getyPixelStride(),
                            frame.getyRowStride(),
                            frame.getuBuffer(),
                            frame.getuPixelStride(),
                            frame.getuRowStride(),
                            frame.getvBuffer(),
                            frame.getvPixelStride(),
                            frame.getvRowStride());
        } else if (videoFrame instanceof TextureFrame) {
            final TextureFrame frame = (TextureFrame) videoFrame;
            PrivateNativeSDK.getPrivateConfShareApi()
                    .pushCastVideoFrame(frame.getEglContext(),
                            frame.getTextureId(),
                            frame.getWidth(),
                            frame.getHeight());
        }
    }
}
