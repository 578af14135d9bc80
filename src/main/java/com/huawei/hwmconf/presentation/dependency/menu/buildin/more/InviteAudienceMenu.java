/*
 * Passes fixed resources to BaseConfMenu and has no logic of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Webinar invite option that shares the audience join link and password.
 */
@OpenSdkClass(name = "InviteAudienceMenu")
public class InviteAudienceMenu extends BaseConfMenu {

    public InviteAudienceMenu() {
        // The three-argument form gives no icon and reuses the title text for both the unchecked
        // and checked states.
        super(R.id.hwmconf_inmeeting_invite_audience_btn,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_invite_audience);
    }
}
