/*
 * Declares the invite-from-contacts item of the participant-list more menu. It only gives
 * BaseConfMenu an id, a zero and one text.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant-list more item that invites people from the contacts.
 */
@OpenSdkClass(name = "ContantMenu")
public class ContantMenu extends BaseConfMenu {

    public ContantMenu() {
        // Uses the three-argument form with a single text resource.
        super(R.id.hwmconf_participant_more_contact,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_contact);
    }
}
