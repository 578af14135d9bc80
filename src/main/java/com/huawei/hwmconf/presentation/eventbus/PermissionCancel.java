package com.huawei.hwmconf.presentation.eventbus;

/**
 * Posted when the permission dialog closes: isCancel tells whether the user refused, requestCode
 * which request it was.
 */
public class PermissionCancel {

    private final boolean isCancel;

    private final int requestCode;

    public PermissionCancel(boolean isCancel, int requestCode) {
        this.isCancel = isCancel;
        this.requestCode = requestCode;
    }
}
