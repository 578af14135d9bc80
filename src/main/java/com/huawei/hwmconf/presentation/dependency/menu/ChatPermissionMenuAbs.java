package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.hwmsdk.enums.ChatPermission;

/**
 * An option of the meeting's chat permission menu; each option stands for one permission.
 */
public abstract class ChatPermissionMenuAbs implements IConfMenu {

    /**
     * The chat permission this option sets.
     */
    public abstract ChatPermission chatPermissionType();
}
