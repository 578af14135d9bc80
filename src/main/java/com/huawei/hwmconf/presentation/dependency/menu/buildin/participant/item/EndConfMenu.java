/*
 * Declares the end-meeting item of the leave menu. It passes only an id, a zero and one text to
 * BaseConfMenu.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Leave-menu item that ends the meeting for everyone.
 */
@OpenSdkClass(name = "EndConfMenu")
public class EndConfMenu extends BaseConfMenu {

    public EndConfMenu() {
        // Uses the single-text constructor, unlike the toggle items that pass two extra texts.
        super(R.id.hwmconf_menu_end_conf,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_end_conf_text);
    }
}
