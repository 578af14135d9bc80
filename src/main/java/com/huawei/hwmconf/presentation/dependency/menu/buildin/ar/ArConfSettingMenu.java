/*
 * Supplies the settings entry of the AR conference menu, using a fixed view id and the settings
 * icon from the more-items set. A single label string is returned as the plain, unchecked and
 * checked text, so the shown text is the same in every state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.ar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "ArConfSettingMenu")
public class ArConfSettingMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_ar_conf_setting_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_more_item_setting;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed;
    }
}
