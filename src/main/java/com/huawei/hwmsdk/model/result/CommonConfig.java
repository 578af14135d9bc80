package com.huawei.hwmsdk.model.result;

/**
 * A common corporate configuration item.
 */
public class CommonConfig {
}
