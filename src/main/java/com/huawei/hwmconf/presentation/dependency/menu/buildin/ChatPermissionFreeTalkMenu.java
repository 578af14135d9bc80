/*
 * Defines the chat-permission option for free talk. It provides a fixed view id and a single label
 * string, which serves as the plain, checked and unchecked text alike, so the label never changes
 * with state. Its permission value, ChatPermission.CHAT_PERMISSION_FREE_TALK, reaches the parent
 * class through chatPermissionType.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.ChatPermissionMenuAbs;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ChatPermission;

@OpenSdkClass(name = "ChatPermissionFreeTalkMenu")
public class ChatPermissionFreeTalkMenu extends ChatPermissionMenuAbs {

    @Override
    public int getId() {
        return R.id.hwmconf_confmsg_free_chat;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_free;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_free;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_free;
    }

    /**
     * Returning 0 names no drawable, since 0 is never a valid Android resource id.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public ChatPermission chatPermissionType() {
        return ChatPermission.CHAT_PERMISSION_FREE_TALK;
    }

}
