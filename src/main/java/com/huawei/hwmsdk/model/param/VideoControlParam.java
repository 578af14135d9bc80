package com.huawei.hwmsdk.model.param;

/**
 * A video control command: the module index and the operation.
 */
public class VideoControlParam {
    private int module;

    private int operation;

    public VideoControlParam setModule(int module) {
        this.module = module;
        return this;
    }

    public VideoControlParam setOperation(int operation) {
        this.operation = operation;
        return this;
    }
}
