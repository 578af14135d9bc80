/*
 * Declares the call-other-number participant action. It hands its menu id, a zero and one text
 * resource to BaseConfMenu and adds no behaviour.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant action that calls the attendee on another number.
 */
@OpenSdkClass(name = "CallOtherNumberMenu")
public class CallOtherNumberMenu extends BaseConfMenu {

    public CallOtherNumberMenu() {
        // Uses the three-argument form, which takes one text resource and no alternate texts.
        super(R.id.hwmconf_participant_item_call_other_number,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_call_other_number);
    }
}
