package com.huawei.hwmsdk.model.result;

/**
 * Device settings for creating a meeting.
 */
public class ConfDeviceConfig {
}
