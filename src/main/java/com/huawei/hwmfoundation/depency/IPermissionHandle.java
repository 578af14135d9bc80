package com.huawei.hwmfoundation.depency;

/**
 * Permission handle injected through Foundation.init.
 */
public interface IPermissionHandle {
}
