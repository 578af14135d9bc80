/*
 * Declares the set-attendee participant action. It is a BaseConfMenu built from a menu id, a zero
 * and one text resource, with nothing added.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant action that turns an audience member into an attendee (webinar).
 */
@OpenSdkClass(name = "SetAttendeeMenu")
public class SetAttendeeMenu extends BaseConfMenu {

    public SetAttendeeMenu() {
        // Uses the single-text constructor; no alternate text is given.
        super(R.id.hwmconf_participant_item_set_attendee,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_set_attendee);
    }
}
