package com.huawei.hwmsdk.model.result;

/**
 * Hardware acceleration of the device.
 */
public class HardwareAccelerateCap {
}
