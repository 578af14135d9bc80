package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VideoFrameFormat;

/**
 * 查询视频帧属性
 */
public class VideoFrameParam {
    /**
     * Null until setFormat runs, so callers reading getFormat must handle a missing format.
     */
    private VideoFrameFormat format;

    /**
     * Width, height and rotation are ints that default to 0. No setter rejects negatives or limits
     * rotation to any set of angles, so 0 means either unset or a real zero.
     */
    private int width;

    private int height;

    private int rotation;

    /**
     * SetFormat  视频格式，参见{@link VideoFrameFormat}.
     *
     * @param format 视频格式
     * @return VideoFrameParam param
     */
    public VideoFrameParam setFormat(VideoFrameFormat format) {
        this.format = format;
        return this;
    }

    /**
     * getFormat 视频格式，参见{@link VideoFrameFormat}.
     *
     * @return format 视频格式
     */
    public VideoFrameFormat getFormat() {
        return format;
    }

    /**
     * SetWidth  视频宽.
     *
     * @param width 视频宽
     * @return VideoFrameParam param
     */
    public VideoFrameParam setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * getWidth 视频宽.
     *
     * @return width 视频宽
     */
    public int getWidth() {
        return width;
    }

    /**
     * setHeight  视频高.
     *
     * @param height 视频高
     * @return VideoFrameParam param
     */
    public VideoFrameParam setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * getHeight 视频高.
     *
     * @return height 视频高
     */
    public int getHeight() {
        return height;
    }

    /**
     * setRotation  视频旋转.
     *
     * @param rotation 视频旋转
     * @return VideoFrameParam param
     */
    public VideoFrameParam setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * getRotation 视频旋转.
     *
     * @return rotation 视频旋转
     */
    public int getRotation() {
        return rotation;
    }
}
