/*
 * Defines the chat-permission option that allows private chat only with the host. It has a fixed
 * view id, and one label string is returned for the plain, checked and unchecked text. It maps to
 * ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY, which the parent class obtains by calling
 * chatPermissionType.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.ChatPermissionMenuAbs;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ChatPermission;

@OpenSdkClass(name = "ChatPermissionPrivateHostMenu")
public class ChatPermissionPrivateHostMenu extends ChatPermissionMenuAbs {
    @Override
    public int getId() {
        return R.id.hwmconf_confmsg_host_only_chat;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_host;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_host;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_host;
    }

    /**
     * 0 is never a valid Android resource id, so no icon is named for this option.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public ChatPermission chatPermissionType() {
        return ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY;
    }
}
