/*
 * Declares the move-to-waiting-room participant action. It is a BaseConfMenu with no fields or
 * methods, built from a menu id, a zero and one text resource.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant action that moves the attendee to the waiting room.
 */
@OpenSdkClass(name = "MoveToWaitingRoomMenu")
public class MoveToWaitingRoomMenu extends BaseConfMenu {

    public MoveToWaitingRoomMenu() {
        // Uses the three-argument constructor with a single text resource.
        super(R.id.hwmconf_participant_item_move_to_waiting_room,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_move_to_waiting_room);
    }
}
