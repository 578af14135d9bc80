/*
 * Defines the chat-permission option that allows public chat but no private chat. It pairs a fixed
 * view id with one label string, used unchanged for the plain, checked and unchecked text. It
 * supplies ChatPermission.CHAT_PERMISSION_PUBLIC_ONLY to the parent class through
 * chatPermissionType.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.ChatPermissionMenuAbs;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ChatPermission;

@OpenSdkClass(name = "ChatPermissionPublicOnlyMenu")
public class ChatPermissionPublicOnlyMenu extends ChatPermissionMenuAbs {
    @Override
    public int getId() {
        return R.id.hwmconf_confmsg_allow_chat;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_no_private_chat;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_no_private_chat;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_no_private_chat;
    }

    /**
     * Because 0 is never a valid Android resource id, this option names no icon.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public ChatPermission chatPermissionType() {
        return ChatPermission.CHAT_PERMISSION_PUBLIC_ONLY;
    }

}
