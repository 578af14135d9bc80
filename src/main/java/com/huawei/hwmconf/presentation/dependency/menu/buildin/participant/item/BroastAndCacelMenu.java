/*
 * Declares the broadcast participant action as a BaseConfMenu subclass with no members of its own.
 * It only supplies a menu id and text resources to the base constructor.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant action that broadcasts the attendee to everyone or stops the broadcast.
 */
@OpenSdkClass(name = "BroastAndCacelMenu")
public class BroastAndCacelMenu extends BaseConfMenu {

    public BroastAndCacelMenu() {
        // Uses the five-argument base constructor. The broadcast text is passed twice and the
        // cancel-broadcast text once, after the id and a zero.
        super(R.id.hwmconf_participant_item_broadcast,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_broadcast,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_broadcast,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_cancel_broadcast);
    }
}
