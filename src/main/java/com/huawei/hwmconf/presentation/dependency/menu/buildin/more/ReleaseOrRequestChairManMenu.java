/*
 * Builds the host role entry from fixed resources through BaseConfMenu, with no logic of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * More-menu item that asks for the host role or gives it back.
 */
@OpenSdkClass(name = "ReleaseOrRequestChairManMenu")
public class ReleaseOrRequestChairManMenu extends BaseConfMenu {

    public ReleaseOrRequestChairManMenu() {
        // No icon. The unchecked state shows the same request text as the title, and the checked
        // state shows the release text, so only the checked state changes the label.
        super(R.id.hwmconf_menu_release_or_request_chairman,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_request_chairman,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_request_chairman,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_release_chairman);
    }
}
