/*
 * Supplies the hands entry of the AR conference menu with a fixed view id and the hands-up toolbar
 * icon. Unlike the other AR items, its label depends on state: getTextRes and getCheckedText
 * return the hand-up string, and getUnCheckedText returns the put-hands-down string.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.ar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "ArHandsMenu")
public class ArHandsMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_ar_menu_hands;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_hands_up;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }
}
