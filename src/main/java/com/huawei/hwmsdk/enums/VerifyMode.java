package com.huawei.hwmsdk.enums;

/**
 * Server certificate check of the network layer.
 */
public enum VerifyMode {
    VERIFY_MODE_NONE,
    VERIFY_MODE_SERVER;
}
