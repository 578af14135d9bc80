/*
 * Declares the leave-meeting item of the leave menu. It passes only an id, a zero and one text to
 * BaseConfMenu.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Leave-menu item that leaves the meeting.
 */
@OpenSdkClass(name = "LeaveConfMenu")
public class LeaveConfMenu extends BaseConfMenu {

    public LeaveConfMenu() {
        // Uses the single-text constructor; the class has no other members.
        super(R.id.hwmconf_menu_leave_conf,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_leave_conf_text);
    }
}
