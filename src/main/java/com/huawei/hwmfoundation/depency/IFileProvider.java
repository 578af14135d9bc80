package com.huawei.hwmfoundation.depency;

/**
 * File provider injected through Foundation.init.
 */
public interface IFileProvider {
}
