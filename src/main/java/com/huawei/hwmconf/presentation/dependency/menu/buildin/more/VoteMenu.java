/*
 * Builds the vote entry by passing fixed resources to BaseConfMenu.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * More-menu item that opens the meeting vote.
 */
@OpenSdkClass(name = "VoteMenu")
public class VoteMenu extends BaseConfMenu {

    public VoteMenu() {
        // Has an icon. The three-argument constructor reuses the title for both states.
        super(R.id.hwmconf_inmeeting_vote,
                R.drawable.hwmconf_more_item_vote,
                com.huawei.cloudlink.permission.R.string.hwmconf_vote_guest_button);
    }
}
