/*
 * Carries media frame data as a list of byte arrays together with two int sizes, each set through
 * a setter that returns this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class MediaFrameBuffer {
    private List<byte[]> buffer;

    private int dataSize;

    /**
     * Stored independently of dataSize and of the list contents; nothing here keeps these counts
     * consistent with each other or with the arrays.
     */
    private int bufferSize;//需要的内存空间

    public MediaFrameBuffer setBuffer(List<byte[]> buffer) {
        this.buffer = buffer;
        return this;
    }

    public List<byte[]> getBuffer() {
        return buffer;
    }

    public MediaFrameBuffer setDataSize(int dataSize) {
        this.dataSize = dataSize;
        return this;
    }

    public int getDataSize() {
        return dataSize;
    }

    public MediaFrameBuffer setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
