package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Webinar invite option that shares the guest (panelist) join link and password.
 */
@OpenSdkClass(name = "InviteGuestMenu")
public class InviteGuestMenu extends BaseConfMenu {

    public InviteGuestMenu() {
        super(R.id.hwmconf_inmeeting_invite_guest_btn,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_invite_guest);
    }
}
