/*
 * Supplies the chat entry of the AR conference menu with a fixed view id and the toolbar chat
 * icon. One chat label string is returned for the plain, unchecked and checked text, so switching
 * state leaves the label unchanged.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.ar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "ArChatMenu")
public class ArChatMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_ar_chat_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_chat;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_chat;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_chat;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_chat;
    }
}
