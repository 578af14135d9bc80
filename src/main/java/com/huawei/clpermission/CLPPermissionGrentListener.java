package com.huawei.clpermission;

/**
 * Told whether a permission type ended up granted or denied.
 */
public interface CLPPermissionGrentListener {
    void onGrant();

    void onDeny();
}
