package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Form in which cast-share video reaches the data conference; the type is the engine's code.
 */
public enum VideoCaptureType {
    YUV(0),
    TEXTURE(1),
    ENCODED_STREAM(2);

    private final int type;

    VideoCaptureType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
