/*
 * Passes fixed resources to BaseConfMenu and has no logic of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * More-menu item that invites people into the meeting.
 */
@OpenSdkClass(name = "InviteMoreMenu")
public class InviteMoreMenu extends BaseConfMenu {

    public InviteMoreMenu() {
        // One of the few items here with an icon. The three-argument constructor reuses the title
        // for both states.
        super(R.id.hwmconf_inmeeting_invite_btn,
                R.drawable.hwmconf_participant_add,
                com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str);
    }
}
