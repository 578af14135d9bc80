/*
 * Holds a virtual background mode and an image path, each set through a setter that returns this
 * object.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VirtualBackgroundMode;

/**
 * Virtual background settings.
 */
public class VirtualBackgroundInfo {
    private VirtualBackgroundMode mode;

    /**
     * Path string kept exactly as given; nothing here checks that the file exists.
     */
    private String imagePath;

    public VirtualBackgroundInfo setMode(VirtualBackgroundMode mode) {
        this.mode = mode;
        return this;
    }

    public VirtualBackgroundMode getMode() {
        return mode;
    }

    public VirtualBackgroundInfo setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }
}
