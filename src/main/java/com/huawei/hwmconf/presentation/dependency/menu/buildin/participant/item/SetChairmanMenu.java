/*
 * Declares the make-host participant action. It is a BaseConfMenu holding only a menu id, a zero
 * and one text resource.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant action that makes the attendee the host.
 */
@OpenSdkClass(name = "SetChairmanMenu")
public class SetChairmanMenu extends BaseConfMenu {

    public SetChairmanMenu() {
        // Uses the three-argument form with a single text resource.
        super(R.id.hwmconf_participant_item_set_chairman,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_set_chairman);
    }
}
