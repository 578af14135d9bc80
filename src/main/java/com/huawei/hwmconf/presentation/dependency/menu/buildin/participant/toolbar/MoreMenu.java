/*
 * Declares the more button of the participant-list toolbar. It is a BaseConfMenu built from an id,
 * a zero and one text.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * Participant-list toolbar button that opens more actions.
 */
@OpenSdkClass(name = "MoreMenu")
public class MoreMenu extends BaseConfMenu {

    public MoreMenu() {
        // Uses the single-text constructor; nothing else is set.
        super(R.id.hwmconf_participant_toolbar_more,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_more);
    }
}
