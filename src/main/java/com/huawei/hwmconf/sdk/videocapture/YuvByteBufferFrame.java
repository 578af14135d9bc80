/*
 * Carries one YUV frame as three separate plane buffers, each with its own pixel stride and row
 * stride, plus width and height. Frames are assembled through the nested Builder, whose build()
 * copies every field into a new frame that exposes getters only. ProcessFrameWithQueue reads them
 * back and passes width, height and then the Y, U and V groups (buffer, pixel stride, row stride)
 * to pushCastVideoFrame.
 */
package com.huawei.hwmconf.sdk.videocapture;

import java.nio.ByteBuffer;

/**
 * YUV frame
 */
public class YuvByteBufferFrame extends VideoFrame {
    private int width;

    private int height;

    private ByteBuffer yBuffer;

    private int yPixelStride;

    private int yRowStride;

    private ByteBuffer uBuffer;

    private int uPixelStride;

    private int uRowStride;

    private ByteBuffer vBuffer;

    private int vPixelStride;

    private int vRowStride;

    /**
     * Values are copied at build time, so setting fields on the Builder afterwards does not change
     * this frame; the ByteBuffer references are shared with the builder, not duplicated, so
     * position and limit changes on them show through.
     */
    private YuvByteBufferFrame(Builder builder) {
        width = builder.width;
        height = builder.height;
        yBuffer = builder.yBuffer;
        yPixelStride = builder.yPixelStride;
        yRowStride = builder.yRowStride;
        uBuffer = builder.uBuffer;
        uPixelStride = builder.uPixelStride;
        uRowStride = builder.uRowStride;
        vBuffer = builder.vBuffer;
        vPixelStride = builder.vPixelStride;
        vRowStride = builder.vRowStride;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ByteBuffer getyBuffer() {
        return yBuffer;
    }

    public int getyPixelStride() {
        return yPixelStride;
    }

    public int getyRowStride() {
        return yRowStride;
    }

    public ByteBuffer getuBuffer() {
        return uBuffer;
    }

    public int getuPixelStride() {
        return uPixelStride;
    }

    public int getuRowStride() {
        return uRowStride;
    }

    public ByteBuffer getvBuffer() {
        return vBuffer;
    }

    public int getvPixelStride() {
        return vPixelStride;
    }

    public int getvRowStride() {
        return vRowStride;
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * Unset fields keep Java defaults, 0 for sizes and strides and null for buffers, and
         * build() checks none of them: new Builder().setWidth(640).setHeight(480).build() yields a
         * 640 by 480 frame with null planes and zero strides.
         */
        private int width;

        private int height;

        private ByteBuffer yBuffer;

        private int yPixelStride;

        private int yRowStride;

        private ByteBuffer uBuffer;

        private int uPixelStride;

        private int uRowStride;

        private ByteBuffer vBuffer;

        private int vPixelStride;

        private int vRowStride;

        /**
         * Each setter returns this builder so calls can be chained before build().
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setyBuffer(ByteBuffer yBuffer) {
            this.yBuffer = yBuffer;
            return this;
        }

        public Builder setyPixelStride(int yPixelStride) {
            this.yPixelStride = yPixelStride;
            return this;
        }

        public Builder setyRowStride(int yRowStride) {
            this.yRowStride = yRowStride;
            return this;
        }

        public Builder setuBuffer(ByteBuffer uBuffer) {
            this.uBuffer = uBuffer;
            return this;
        }

        public Builder setuPixelStride(int uPixelStride) {
            this.uPixelStride = uPixelStride;
            return this;
        }

        public Builder setuRowStride(int uRowStride) {
            this.uRowStride = uRowStride;
            return this;
        }

        public Builder setvBuffer(ByteBuffer vBuffer) {
            this.vBuffer = vBuffer;
            return this;
        }

        public Builder setvPixelStride(int vPixelStride) {
            this.vPixelStride = vPixelStride;
            return this;
        }

        public Builder setvRowStride(int vRowStride) {
            this.vRowStride = vRowStride;
            return this;
        }

        /**
         * Every call creates a new frame, so one builder can produce several frames; a frame built
         * before a later setter call keeps its earlier values.
         */
        public YuvByteBufferFrame build() {
            return new YuvByteBufferFrame(this);
        }
    }
}
