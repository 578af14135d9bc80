/*
 * Declares the co-host toggle participant action. Like the broadcast item, it passes three text
 * resources to BaseConfMenu instead of one.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant action that makes the attendee co-host or takes the role back.
 */
@OpenSdkClass(name = "SetOrCancelCoHostMenu")
public class SetOrCancelCoHostMenu extends BaseConfMenu {

    public SetOrCancelCoHostMenu() {
        // The texts are the co-host label, then the set text, then the cancel text, in that order
        // after the id and a zero.
        super(R.id.hwmconf_participant_item_set_cohost,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_co_host,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_set_cohost,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_cancel_cohost);
    }
}
