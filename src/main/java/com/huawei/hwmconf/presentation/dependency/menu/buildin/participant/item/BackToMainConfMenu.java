package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Leave-menu item of a breakout room that returns to the main meeting.
 */
@OpenSdkClass(name = "BackToMainConfMenu")
public class BackToMainConfMenu extends BaseConfMenu {

    public BackToMainConfMenu() {
        super(R.id.hwmconf_menu_back_to_main_conf,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_return_to_mainroom);
    }
}
