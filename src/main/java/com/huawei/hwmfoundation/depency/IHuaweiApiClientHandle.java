package com.huawei.hwmfoundation.depency;

/**
 * Huawei mobile services client handle injected through Foundation.init.
 */
public interface IHuaweiApiClientHandle {
}
