/*
 * Holds one stream's encoding settings as plain fields with getters and setters. The origin size
 * is fixed at construction, while the capture size starts equal to it and can be changed later;
 * equalsOriginSize() compares the fixed size in either orientation.
 */
package com.huawei.media.mcuvideo.capture;

/**
 * StreamConfig.
 */
public class StreamConfig {
    private int originWidth, originHeight;

    private int captureWidth, captureHeight;

    private int format;

    private int fps;

    private int streamId;

    private int bitrate;

    private int iFrameInterval;

    /**
     * No constructor argument sets this, so it stays 0 until setRequestIFrame() is called.
     */
    private byte requestIFrame;

    private int SvcMode;

    /**
     * Assigned 3 here and in the constructor and has no setter, so getBitrateMode() always returns
     * 3.
     */
    private int bitrateMode = 3;

    /**
     * StreamConfig
     *
     * @param streamId  streamId
     * @param bitrate   bitrate
     * @param width     width
     * @param height    height
     * @param format    format
     * @param fps       fps
     * @param iInterval iInterval
     * @param svcRatio  svcRatio
     */
    public StreamConfig(int streamId, int bitrate, int width, int height, int format, int fps, int iInterval,
        int svcRatio) {
        this.streamId = streamId;
        this.bitrate = bitrate;
        this.originWidth = width;
        this.originHeight = height;
        this.format = format;
        this.fps = fps;
        this.iFrameInterval = iInterval;
        // The svcRatio argument is stored unchanged as the SVC mode.
        this.SvcMode = svcRatio;
        this.captureWidth = width;
        this.captureHeight = height;
        this.bitrateMode = 3;
    }

    /**
     * The origin size has no setter, so it keeps the constructor values even after the capture
     * size changes.
     */
    public int getOriginWidth() {
        return originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    /**
     * Changes only the capture width; the origin width used by equalsOriginSize() stays the same.
     */
    public void setCaptureWidth(int captureWidth) {
        this.captureWidth = captureWidth;
    }

    public int getCaptureHeight() {
        return captureHeight;
    }

    public void setCaptureHeight(int captureHeight) {
        this.captureHeight = captureHeight;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public void setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public int getSvcMode() {
        return SvcMode;
    }

    public void setSvcMode(int svcMode) {
        this.SvcMode = svcMode;
    }

    public int getBitrateMode() {
        return bitrateMode;
    }

    public byte getRequestIFrame() {
        return requestIFrame;
    }

    public void setRequestIFrame(byte requestIFrame) {
        this.requestIFrame = requestIFrame;
    }

    /**
     * Checks whether the origin size matches the given size in either orientation.
     *
     * @param width  width
     * @param height height
     * @return true if the sizes match
     */
    public boolean equalsOriginSize(int width, int height) {
        // && binds tighter than ||, so this is true for an exact or a swapped match; a 1280x720
        // stream matches both (1280, 720) and (720, 1280).
        return this.originWidth == width && this.originHeight == height
            || this.originHeight == width && this.originWidth == height;
    }
}
