package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Leave-menu item that hands the host role to someone else and leaves.
 */
@OpenSdkClass(name = "TransferChairAndLeaveMenu")
public class TransferChairAndLeaveMenu extends BaseConfMenu {

    public TransferChairAndLeaveMenu() {
        super(R.id.hwmconf_menu_transfer_chair_and_leave,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_set_host_leave);
    }
}
