/*
 * Declares the share-meeting item of the participant-list more menu. It only gives BaseConfMenu an
 * id, a zero and one text resource.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant-list more item that shares the meeting.
 */
@OpenSdkClass(name = "ParticipantShareMenu")
public class ParticipantShareMenu extends BaseConfMenu {

    public ParticipantShareMenu() {
        // Uses the three-argument constructor; the class adds no members.
        super(R.id.hwmconf_participant_more_share,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_share_meeting);
    }
}
