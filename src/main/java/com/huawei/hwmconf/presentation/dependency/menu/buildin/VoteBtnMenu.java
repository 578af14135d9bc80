/*
 * Describes the in-meeting vote button as a plain conference menu item with a fixed view id, icon
 * and label. The same guest vote string is returned as the plain, checked and unchecked text, so
 * the button's label does not change with any state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "VoteBtnMenu")
public class VoteBtnMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_vote_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_more_item_vote;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_vote_guest_button;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_vote_guest_button;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_vote_guest_button;
    }
}
