/*
 * Holds a snapshot of memory figures in MB, filled in one value at a time through setters. The
 * fields cover limits and availability for the VM and the device, and a split of the app's usage
 * into total, Java heap, native heap, code, stack, graphics, other and system.
 */
package com.huawei.hwmfoundation.utils.memory;

/**
 * Memory figures of the device and the app, in MB (see MemoryUtil.getTotalMemoryInfo).
 */
public class TotalMemoryInfo {
    /**
     * Each field stays 0 until its setter runs, because int fields default to zero, so an unset
     * figure reads as 0 MB.
     */
    private int vmMaxMemory;

    private int deviceAvailMemory;

    private int deviceMaxMemory;

    private int total;

    private int javaHeap;

    private int nativeHeap;

    private int code;

    private int stack;

    private int graphics;

    private int other;

    private int system;

    public void setVmMaxMemory(int vmMaxMemory) {
        this.vmMaxMemory = vmMaxMemory;
    }

    public void setDeviceAvailMemory(int deviceAvailMemory) {
        this.deviceAvailMemory = deviceAvailMemory;
    }

    public void setDeviceMaxMemory(int deviceMaxMemory) {
        this.deviceMaxMemory = deviceMaxMemory;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setJavaHeap(int javaHeap) {
        this.javaHeap = javaHeap;
    }

    public void setNativeHeap(int nativeHeap) {
        this.nativeHeap = nativeHeap;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStack(int stack) {
        this.stack = stack;
    }

    public void setGraphics(int graphics) {
        this.graphics = graphics;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }
}
