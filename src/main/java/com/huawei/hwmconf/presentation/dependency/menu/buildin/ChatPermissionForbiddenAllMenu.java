/*
 * Defines the chat-permission option that forbids all chat. It gives a fixed view id and one label
 * string, which is reused as the text for both the checked and unchecked states. It hands
 * ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL to its parent class through chatPermissionType.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.ChatPermissionMenuAbs;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ChatPermission;

@OpenSdkClass(name = "ChatPermissionForbiddenAllMenu")
public class ChatPermissionForbiddenAllMenu extends ChatPermissionMenuAbs {

    @Override
    public int getId() {
        return R.id.hwmconf_confmsg_forbid_chat;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_chat;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_chat;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_chat;
    }

    /**
     * 0 is never a valid Android resource id, so this item names no icon resource.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public ChatPermission chatPermissionType() {
        return ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL;
    }

}
